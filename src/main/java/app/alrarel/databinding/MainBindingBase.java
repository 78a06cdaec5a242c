/*
 * Holds the DrawerLayout screen's views for callers and registers the included menu binding as a
 * child of this one. The constructor takes fifteen arguments in the order MainBinding casts them
 * and stores twelve. It drops the expiry TextView, the splash ImageView and the NavigationView.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.navigation.NavigationView;

public abstract class MainBindingBase extends ViewDataBinding {
    public final Button connectButton;
    public final DrawerLayout drawerLayout;
    public final ImageButton menuButton;
    public final ImageView serverLogo;
    /**
     * Holds the included menu's binding rather than a View; MainBinding forwards execute, pending
     * checks and invalidation to it.
     */
    public final MenuLeftBindingBase menuLeftBinding;
    public final LinearLayout contentLayout;
    public final LinearLayout serverNameLayout;
    public final View overlay;
    public final SpinKitView progressBar;
    public final TextView headerText;
    public final TextView serverNameText;
    public final TextView statusText;
    protected MainBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConnectDisconnect, DrawerLayout drawerLayout, TextView expiryview, ImageButton ivMenu, ImageView ivServerLogo, ImageView ivSplash, MenuLeftBindingBase includeMenu, LinearLayout menuLeft, LinearLayout llServerName, NavigationView navigationLeft, View overlay, SpinKitView progressbar, TextView tvHeader, TextView tvServerName, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectButton = btnConnectDisconnect;
        this.drawerLayout = drawerLayout;
        this.menuButton = ivMenu;
        this.serverLogo = ivServerLogo;
        this.menuLeftBinding = includeMenu;
        // Marks the menu binding as contained in this one, so the child's rebind requests are
        // routed through this parent.
        setContainedBinding(this.menuLeftBinding);
        // The parameter named menuLeft holds the LinearLayout from slot 1 that hosts the include.
        this.contentLayout = menuLeft;
        this.serverNameLayout = llServerName;
        this.overlay = overlay;
        this.progressBar = progressbar;
        this.headerText = tvHeader;
        this.serverNameText = tvServerName;
        this.statusText = tvStatus;
    }
}
