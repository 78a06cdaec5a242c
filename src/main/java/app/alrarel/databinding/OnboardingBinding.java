/*
 * Binds a layout rooted in a FrameLayout with an ImageView, a ViewPager, a LinearLayout for dots
 * and two Buttons. mapBindings fills a six-slot array with the root in slot 0, and the private
 * constructor casts the slots into OnboardingBindingBase. The shared dirty flag tracks one pending
 * rebind, and a rebind only clears it because the layout declares no variables.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quick.vpn.R;

public class OnboardingBinding extends OnboardingBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The highest slot, 5, plus the root in slot 0, gives the array size of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivSplash, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.layoutDots, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.btnTrial, 5);
    }
    // views
    private final FrameLayout rootLayout;

    /**
     * Every bit is set at first, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 5 are both Button, and the base takes login before trial, so swapping these
        // casts would swap the two buttons silently.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[3]
                , (ViewPager) bindings[2]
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
