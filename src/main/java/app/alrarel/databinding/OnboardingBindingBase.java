/*
 * Keeps only the two Buttons passed from OnboardingBinding as public fields; the ImageView, dots
 * LinearLayout and ViewPager are accepted but not stored.
 */
package app.alrarel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingBindingBase extends ViewDataBinding {
    public final Button loginButton;
    public final Button trialButton;
    protected OnboardingBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin, Button btnTrial, ImageView ivSplash, LinearLayout layoutDots, ViewPager pager) {
        // OnboardingBinding passes 0 as the local field count because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = btnLogin;
        this.trialButton = btnTrial;
    }
}
