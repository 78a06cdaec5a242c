/*
 * Maps binding layouts to their binding classes through two parallel arrays. A layout id and the
 * name in its root tag share an index, and the switch in getDataBinder picks the class by that
 * same index. getLayoutId goes the other way, from a root tag back to a layout id. Every lookup is
 * a linear scan over the nine entries.
 */
package androidx.databinding;

import android.view.View;

import app.alrarel.databinding.ContactBinding;
import app.alrarel.databinding.LoginBinding;
import app.alrarel.databinding.MainBinding;
import app.alrarel.databinding.MenuLeftBinding;
import app.alrarel.databinding.MessageBinding;
import app.alrarel.databinding.OnboardingBinding;
import app.alrarel.databinding.ServerItemBinding;
import app.alrarel.databinding.SplashBinding;
import app.alrarel.databinding.UpdateBinding;

import com.quick.vpn.R;

/**
 * What the data binding compiler would generate: maps a binding layout (its id, and the root tag
 * "layout/NAME_0") to its binding class. DataBindingUtil instantiates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Order matters: LAYOUT_IDS, LAYOUT_NAMES and the cases of the switch in getDataBinder must
     * stay index for index. Adding a layout means adding it to both arrays and adding a case
     * before default.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_splash, R.layout.activity_start, R.layout.activity_update,
            R.layout.fragment_about_us, R.layout.fragment_login, R.layout.fragment_connect,
            R.layout.menu_left, R.layout.item_app_spinner, R.layout.custom_dialog,
    };
    private static final String[] LAYOUT_NAMES = {
            "activity_splash", "activity_start", "activity_update",
            "fragment_about_us", "fragment_login", "fragment_connect",
            "menu_left", "item_app_spinner", "custom_dialog",
    };
    /**
     * The index is the BR id: 0 gives "_all" and 1 gives "item".
     */
    private static final String[] BR_NAMES = {"_all", "item"};

    /**
     * Returns -1 for a layout id that has no binding, which getDataBinder turns into null.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int i = indexOf(layoutId);
        if (i < 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: fragment_login is at index 4, so its root must carry the tag
        // "layout/fragment_login_0" before LoginBinding is built.
        if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        switch (i) {
            case 0: return new SplashBinding(component, view);
            case 1: return new OnboardingBinding(component, view);
            case 2: return new UpdateBinding(component, view);
            case 3: return new ContactBinding(component, view);
            case 4: return new LoginBinding(component, view);
            case 5: return new MainBinding(component, view);
            case 6: return new MenuLeftBinding(component, view);
            case 7: return new ServerItemBinding(component, view);
            // Only index 8, custom_dialog, reaches default.
            default: return new MessageBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag != null) {
            for (int i = 0; i < LAYOUT_NAMES.length; i++) {
                if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
                    return LAYOUT_IDS[i];
                }
            }
        }
        // Gives 0 for a null tag or for a tag that no binding layout owns.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0..1, negatives included, give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
