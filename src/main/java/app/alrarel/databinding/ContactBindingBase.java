/*
 * Exposes four of the five views passed in by ContactBinding as public final fields; the TextView
 * header is accepted but not stored.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContactBindingBase extends ViewDataBinding {
    public final ImageButton backButton;
    public final LinearLayout emailLayout;
    public final LinearLayout websiteLayout;
    public final LinearLayout whatsAppLayout;
    protected ContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnLeft, LinearLayout llEmail, LinearLayout llWebSite, LinearLayout llWhatsApp, TextView tvHeader) {
        // The local field count goes straight to ViewDataBinding, and ContactBinding passes 0
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = btnLeft;
        this.emailLayout = llEmail;
        this.websiteLayout = llWebSite;
        this.whatsAppLayout = llWhatsApp;
    }
}
