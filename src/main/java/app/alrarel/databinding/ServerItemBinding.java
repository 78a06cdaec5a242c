/*
 * Binds one list row to a UserProfile. setItem stores the profile and sets a dirty bit, and
 * executeBindings later copies level, verified and username into a flag ImageView, a TextView and
 * the RadioButton. None of the four views is listed by id, so mapBindings resolves every slot from
 * the layout. Bit 0x1 marks a new item and bit 0x2 a full invalidation, and either one makes
 * executeBindings write all three views.
 */
package app.alrarel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.alrarel.model.UserProfile;

public class ServerItemBinding extends ServerItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; all four slots come from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout rootLayout;
    private final ImageView flagView;
    private final TextView labelText;

    /**
     * Starts at -1L; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ServerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ServerItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0
                , (RadioButton) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flagView = (ImageView) bindings[1];
        this.flagView.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        // radioButton is the base field filled from slot 3, and its tag is cleared like the other
        // mapped views.
        this.radioButton.setTag(null);
        setRootTag(_root);
        invalidateAll();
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
            // This is an assignment, not an OR, so an item bit set earlier is dropped; the 0x3
            // mask in executeBindings still fires on 0x2 alone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public void setItem(UserProfile item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the same id that setVariable maps to item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setItem that arrives mid-bind sets a fresh bit
        // for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item
        UserProfile item = this.item;

        int itemLevel = 0;
        boolean itemVerified = false;
        String itemUsername = null;

        // After construction and one setItem the flags are 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is
        // nonzero, so the reads run.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the defaults stand: IconLoader receives level 0, the label gets
                // null text and the radio button is unchecked.
                if (item != null) {
                    // read item.level
                    itemLevel = item.getLevel();
                    // read item.verified
                    itemVerified = item.isVerified();
                    // read item.username
                    itemUsername = item.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.alrarel.update.IconLoader.loadIcon(this.flagView, itemLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemUsername);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, itemVerified);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR id 1 is the only variable, "item".
        if (variableId == 1) {
            // Any non-UserProfile value for id 1 throws ClassCastException here.
            setItem((UserProfile) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
