/*
 * Stores the Button and the FrameLayout root from SplashBinding as public final fields; the
 * ImageView is accepted but not kept.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SplashBindingBase extends ViewDataBinding {
    public final Button getStartedButton;
    public final FrameLayout rootLayout;
    protected SplashBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button getStartedButton, FrameLayout rootLayout, ImageView ivSplash) {
        // SplashBinding passes 0 as the local field count because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.getStartedButton = getStartedButton;
        this.rootLayout = rootLayout;
    }
}
