/*
 * Stores the Button, both EditText fields and the ImageButton from LoginBinding as public final
 * fields, and drops the ImageView.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final Button loginButton;
    public final EditText emailEdit;
    public final EditText passwordEdit;
    public final ImageButton togglePasswordButton;
    /**
     * Parameter order differs from field order: the second argument is the password field and the
     * third is the email field, and the assignments below match them by name.
     */
    protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin, EditText edtPassword, EditText edtUserEmail, ImageButton ibPassword, ImageView ivSplash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = btnLogin;
        this.emailEdit = edtUserEmail;
        this.passwordEdit = edtPassword;
        this.togglePasswordButton = ibPassword;
    }
}
