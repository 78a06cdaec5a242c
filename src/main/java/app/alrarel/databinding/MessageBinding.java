/*
 * Binds a layout rooted in a LinearLayout with one TextView and two ImageViews. mapBindings fills
 * a four-slot array with the root in slot 0, and the private constructor passes the three casts to
 * MessageBindingBase, which keeps none of them. The shared dirty flag marks one pending rebind,
 * and executeBindings only clears it since no variables exist.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quick.vpn.R;

public class MessageBinding extends MessageBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids in slots 1 to 3, plus the root in slot 0, give the array size of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtMessage, 1);
        sViewsWithIds.put(R.id.ivCancel, 2);
        sViewsWithIds.put(R.id.ivAction, 3);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Every bit is set at first, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order ivAction, ivCancel, txtMessage matches the base parameters, although the base
        // stores none of them.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the rebind that clears it.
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
