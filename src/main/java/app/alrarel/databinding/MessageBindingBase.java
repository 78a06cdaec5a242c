/*
 * Takes the three message views only to fit the subclass call; it stores none of them, so
 * MessageBinding exposes no view fields.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageBindingBase extends ViewDataBinding {
    protected MessageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAction, ImageView ivCancel, TextView txtMessage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
