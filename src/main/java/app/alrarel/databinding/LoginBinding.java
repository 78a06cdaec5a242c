/*
 * Binds a layout rooted in a LinearLayout with an ImageView, two EditText fields, an ImageButton
 * and a Button. mapBindings fills a six-slot array with the root in slot 0. The private
 * constructor casts the slots into LoginBindingBase, tags the root with this binding and requests
 * a first rebind. executeBindings, hasPendingBindings and invalidateAll share one dirty flag. With
 * no variables declared, a rebind only clears that flag.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quick.vpn.R;

public class LoginBinding extends LoginBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot; the largest slot, 5, gives the array size of 6 passed
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivSplash, 1);
        sViewsWithIds.put(R.id.edtUserEmail, 2);
        sViewsWithIds.put(R.id.edtPassword, 3);
        sViewsWithIds.put(R.id.ibPassword, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
    }
    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 are both EditText, and the base takes password before email, so swapping
        // these casts would swap the two fields silently.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (EditText) bindings[3]
                , (EditText) bindings[2]
                , (ImageButton) bindings[4]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the scheduled executeBindings sets the flag back to 0.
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
