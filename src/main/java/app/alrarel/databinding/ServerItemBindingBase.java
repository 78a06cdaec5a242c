/*
 * Holds the row's RadioButton and the current UserProfile, which ServerItemBinding sets through
 * setItem and reads in executeBindings.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import app.alrarel.model.UserProfile;

public abstract class ServerItemBindingBase extends ViewDataBinding {
    public final RadioButton radioButton;
    /**
     * Null until setItem runs, and executeBindings falls back to defaults while it stays null.
     */
    protected UserProfile item;
    protected ServerItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton rbItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = rbItem;
    }
    public abstract void setItem(UserProfile item);
}
