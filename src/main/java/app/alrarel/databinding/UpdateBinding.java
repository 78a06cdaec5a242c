/*
 * Binds a layout rooted in a FrameLayout with an ImageView and two Buttons. mapBindings fills a
 * four-slot array with the root in slot 0, and the private constructor casts the slots into
 * UpdateBindingBase. The shared dirty flag tracks one pending rebind, and a rebind only clears it
 * because the layout declares no variables.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quick.vpn.R;

public class UpdateBinding extends UpdateBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids in slots 1 to 3, plus the root in slot 0, give the array size of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivSplash, 1);
        sViewsWithIds.put(R.id.btnUpdate, 2);
        sViewsWithIds.put(R.id.btnContactUS, 3);
    }
    // views
    private final FrameLayout rootLayout;

    /**
     * Every bit is set at first, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public UpdateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are both Button, and the base takes contact before update, so swapping
        // these casts would swap the two buttons silently.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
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
