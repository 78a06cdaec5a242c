/*
 * Exposes all five views from MenuLeftBinding as public final fields, so callers can reach the
 * logout Button, reconnect CheckBox, close ImageButton and both TextViews.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MenuLeftBindingBase extends ViewDataBinding {
    public final Button logoutButton;
    public final CheckBox reconnectCheckBox;
    public final ImageButton crossButton;
    public final TextView aboutUsText;
    public final TextView appVersionText;
    protected MenuLeftBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogout, CheckBox cbReconnect, ImageButton ibCross, TextView tvAboutUs, TextView tvAppVersion) {
        // MenuLeftBinding passes 0 as the local field count because the menu layout observes
        // nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoutButton = btnLogout;
        this.reconnectCheckBox = cbReconnect;
        this.crossButton = ibCross;
        this.aboutUsText = tvAboutUs;
        this.appVersionText = tvAppVersion;
    }
}
