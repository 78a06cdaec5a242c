/*
 * Binds a layout rooted in a LinearLayout that holds an ImageButton, a TextView and three
 * LinearLayout rows. The public constructor has mapBindings walk the root into a six-slot array.
 * The private constructor casts those slots and hands them to ContactBindingBase. executeBindings,
 * hasPendingBindings and invalidateAll share one dirty flag. Because the layout declares no
 * variables, a rebind only clears that flag and writes nothing to the views.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quick.vpn.R;

public class ContactBinding extends ContactBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because mapBindings puts the root in slot 0; the highest slot, 5, is
     * why the array size is 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnLeft, 1);
        sViewsWithIds.put(R.id.tvHeader, 2);
        sViewsWithIds.put(R.id.llWebSite, 3);
        sViewsWithIds.put(R.id.llEmail, 4);
        sViewsWithIds.put(R.id.llWhatsApp, 5);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ContactBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4 and 5 are all LinearLayout, so a wrong order here still runs but fills the
        // wrong base field.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings, so hasPendingBindings stays true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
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
