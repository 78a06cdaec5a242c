/*
 * Binds a screen rooted in a DrawerLayout, whose LinearLayout in slot 1 includes a nested menu
 * layout with its own MenuLeftBindingBase. mapBindings fills fifteen slots and puts the included
 * binding object in slot 2. The private constructor casts every slot into MainBindingBase. The
 * local dirty flag only tracks this layout. executeBindings, hasPendingBindings and invalidateAll
 * each forward to the nested binding too, so parent and child refresh together. No variables are
 * declared, so a rebind writes nothing to this layout's own views.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.navigation.NavigationView;
import com.quick.vpn.R;

public class MainBinding extends MainBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen entries, one per mapBindings slot. Slot 1 holds an include named menu_left whose
        // binding lands in slot 2, inflated from the menu_left layout resource, which is why slot
        // 2 is cast to a binding rather than a View.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"menu_left"}, new int[]{2}, new int[]{R.layout.menu_left});
        sViewsWithIds = new SparseIntArray();
        // Id-based slots start at 3, after the root in 0, the include host in 1 and the included
        // binding in 2.
        sViewsWithIds.put(R.id.ivMenu, 3);
        sViewsWithIds.put(R.id.tvHeader, 4);
        sViewsWithIds.put(R.id.ivSplash, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
        sViewsWithIds.put(R.id.btnConnectDisconnect, 7);
        sViewsWithIds.put(R.id.expiryview, 8);
        sViewsWithIds.put(R.id.llServerName, 9);
        sViewsWithIds.put(R.id.ivServerLogo, 10);
        sViewsWithIds.put(R.id.tvServerName, 11);
        sViewsWithIds.put(R.id.overlay, 12);
        sViewsWithIds.put(R.id.progressbar, 13);
        sViewsWithIds.put(R.id.navigationLeft, 14);
    }
    private long mDirtyFlags = -1L;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, though onFieldChange returns false for every field.
        super(bindingComponent, root, 1
                , (Button) bindings[7]
                , (DrawerLayout) bindings[0]
                , (TextView) bindings[8]
                , (ImageButton) bindings[3]
                , (ImageView) bindings[10]
                , (ImageView) bindings[5]
                , (MenuLeftBindingBase) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[9]
                , (NavigationView) bindings[14]
                , (View) bindings[12]
                , (SpinKitView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
        );
        // Slots 0 and 1 have no entry in sViewsWithIds; their tags are cleared here after
        // mapBindings has read them.
        this.drawerLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Flushes the included menu binding right after clearing this one, so both are current
        // when executeBindings returns.
        ViewDataBinding.executeBindingsOn(menuLeftBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included binding counts as pending for the whole screen, even
        // when this layout's flag is 0.
        if (menuLeftBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do, because hasPendingBindings only compares the flag with
            // zero.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh of this screen also rebind the menu.
        menuLeftBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
