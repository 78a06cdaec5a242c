/*
 * Binds a layout rooted in a LinearLayout with an ImageButton, a CheckBox, two TextViews and a
 * Button; MainBinding places this binding in its include slot. mapBindings fills six slots with
 * the root in slot 0, and the private constructor hands the casts to MenuLeftBindingBase. The
 * dirty flag shared by executeBindings, hasPendingBindings and invalidateAll tracks one pending
 * rebind, and a rebind only clears it. When this binding is contained in MainBinding, the parent
 * also invalidates and executes it.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quick.vpn.R;

public class MenuLeftBinding extends MenuLeftBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run 1 to 5 after the root in 0, which gives the array size of 6 used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ibCross, 1);
        sViewsWithIds.put(R.id.cbReconnect, 2);
        sViewsWithIds.put(R.id.tvAboutUs, 3);
        sViewsWithIds.put(R.id.btnLogout, 4);
        sViewsWithIds.put(R.id.tvAppVersion, 5);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Every bit is set at first, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MenuLeftBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MenuLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order (Button, CheckBox, ImageButton, then the two
        // TextViews), not slot order; slots 3 and 5 are both TextView, so swapping them would go
        // unnoticed.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (CheckBox) bindings[2]
                , (ImageButton) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; when this binding is contained in MainBinding, the request
        // goes through the parent.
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
