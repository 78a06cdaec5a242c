/*
 * Stores the two Buttons from UpdateBinding as public final fields; the ImageView is accepted but
 * not kept.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class UpdateBindingBase extends ViewDataBinding {
    public final Button contactUsButton;
    public final Button updateButton;
    protected UpdateBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContactUS, Button btnUpdate, ImageView ivSplash) {
        // UpdateBinding passes 0 as the local field count because the layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.contactUsButton = btnContactUS;
        this.updateButton = btnUpdate;
    }
}
