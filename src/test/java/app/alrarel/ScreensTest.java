/*
 * Drives the app's screens under Robolectric: each test launches an activity through its lifecycle
 * or reaches the connect screen with the inherited openConnectScreen(), taps views, then checks
 * the inherited prefs() store, toasts, view state and the intents the shadow application recorded.
 * The shadow application queues started intents, and each getNextStartedActivity call removes the
 * oldest one, so checks must consume them in the order the screens started them. Delayed
 * main-thread work and posted fragment transactions run only where a test idles the main looper.
 * Static binding fields on fragments are nulled before a test reads them, so a binding left by an
 * earlier screen is never mistaken for the current one.
 */
package app.alrarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.alrarel.databinding.*;
import app.alrarel.model.UserProfile;
import app.alrarel.update.*;

import com.quick.vpn.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

    /**
     * setup() drives create, start, post-create, resume and visible, so the returned activity is
     * resumed and its views are attached and can answer isShown().
     */
    private <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Compares against the oldest queued started intent; when nothing was started the getter gives
     * null and this throws NullPointerException.
     */
    private void started(Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Moves the main looper's clock forward by ms milliseconds, running every task that falls due
     * within that span.
     */
    private void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsOnceThenGoesToRegistration() {
        SplashActivity first = launch(SplashActivity.class);
        View button = first.findViewById(R.id.btnGetStarted);
        assertTrue(button.isShown());
        // With pre_is_splash unset, the splash waits for the button and starts nothing on its own.
        assertNull(shadowOf(app).getNextStartedActivity());
        button.performClick();
        assertTrue(prefs().getBoolean("pre_is_splash", false));
        started(RegistrationActivity.class);
        assertTrue(first.isFinishing());

        // The flag stored by the tap makes a second launch forward to registration at once and
        // finish without a tap.
        SplashActivity later = launch(SplashActivity.class);
        started(RegistrationActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void onboardingPagesDotsBackAndLogin() {
        ActivityStart start = launch(ActivityStart.class);
        ViewPager pager = start.findViewById(R.id.pager);
        LinearLayout dots = start.findViewById(R.id.layoutDots);
        assertEquals(4, pager.getAdapter().getCount());
        assertDots(dots, 0);
        pager.setCurrentItem(3);
        assertDots(dots, 3);
        // Back on a later page steps one page back, 3 to 2, instead of leaving the screen.
        start.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        assertDots(dots, 2);
        // Seeded true so the login tap visibly clears it; reading it back with default true means
        // a missing key would fail too.
        prefs().putBoolean("pre_is_trial", true);
        start.findViewById(R.id.btnLogin).performClick();
        assertFalse(prefs().getBoolean("pre_is_trial", true));
        assertTrue(prefs().getBoolean("pre_is_splash", false));
        started(RegistrationActivity.class);
        pager.setCurrentItem(0);
        // On page 0 back is no longer absorbed by the pager, so the activity finishes.
        start.onBackPressed();
        assertTrue(start.isFinishing());

        // A stored login makes the screen forward to registration during launch and finish itself.
        prefs().putBoolean("pre_user_is_login", true);
        ActivityStart again = launch(ActivityStart.class);
        started(RegistrationActivity.class);
        assertTrue(again.isFinishing());
    }

    /**
     * Expects exactly four TextView dots and compares resolved colour ints: the dot at index
     * selected must be colorBlue, every other colorDarkLight.
     */
    private void assertDots(LinearLayout dots, int selected) {
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            int colour = i == selected ? R.color.colorBlue : R.color.colorDarkLight;
            assertEquals(app.getColor(colour), ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void trialNeedsDeviceIdThenSetsFlagsAndExpiry() {
        // A null ANDROID_ID is the failing case: the trial tap must toast an error and store and
        // start nothing.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        ActivityStart start = launch(ActivityStart.class);
        View trial = start.findViewById(R.id.btnTrial);
        trial.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occured"));
        assertFalse(prefs().getBoolean("pre_is_trial", false));
        assertNull(prefs().getString("pre_trial_expiry", null));
        assertNull(shadowOf(app).getNextStartedActivity());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        trial.performClick();
        for (String flag : new String[] {"pre_is_trial", "pre_is_demo_taken", "pre_demo_login"}) {
            assertTrue(flag, prefs().getBoolean(flag, false));
        }
        // The expiry is a decimal string of epoch milliseconds; the default "0" would parse to 0
        // and miss the delta check.
        long expiry = Long.parseLong(prefs().getString("pre_trial_expiry", "0"));
        // Expected is now plus two days, 172,800,000 ms; the one-minute delta covers the time
        // between the tap and this line.
        assertEquals(System.currentTimeMillis() + Duration.ofDays(2).toMillis(), expiry, 60000);
        started(RegistrationActivity.class);
    }

    /** Robolectric draws no frames, and the drawer moves only when drawn: draw some as the screen would. */
    private void frames() {
        // Thirty 20 ms steps advance the looper 600 ms in all, drawing the whole decor view into
        // an offscreen 320 by 470 bitmap after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idleFor(20);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerMenuReconnectAndLogout() throws Exception {
        MainBindingBase main = openConnectScreen();
        // Reaching the connect screen queued intents of its own; clearing them lets started()
        // below see only the one logout starts.
        shadowOf(app).clearNextStartedActivities();
        MenuLeftBindingBase menu = main.menuLeftBinding;
        main.menuButton.performClick();
        frames();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        menu.crossButton.performClick();
        frames();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("App version: 1.0.1", menu.appVersionText.getText().toString());
        menu.reconnectCheckBox.performClick();
        assertTrue(prefs().getBoolean("pre_reconnect", false));

        prefs().putBoolean("pre_is_trial", true);
        prefs().putInt("pre_server_position", 2);
        // Logout resets trial, server position to 0 and reconnect on the tap itself, before any
        // looper time passes.
        menu.logoutButton.performClick();
        assertFalse(prefs().getBoolean("pre_is_trial", true));
        assertEquals(0, prefs().getInt("pre_server_position", -1));
        assertFalse(prefs().getBoolean("pre_reconnect", true));
        // After 400 ms login and the activity are untouched; by 600 ms login is cleared,
        // onboarding started and the screen finishing, so that delayed step falls due between 400
        // and 600 ms after the tap.
        idleFor(400);
        assertTrue(prefs().getBoolean("pre_user_is_login", false));
        assertFalse(activity.isFinishing());
        idleFor(200);
        assertFalse(prefs().getBoolean("pre_user_is_login", true));
        started(ActivityStart.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsBackEmailAndWhatsApp() throws Exception {
        // Nulled so the binding read below is the one the new fragment publishes.
        AboutUsFragment.binding = null;
        openConnectScreen().menuLeftBinding.aboutUsText.performClick();
        // Runs the posted fragment transaction so the container holds the fragment before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutUsFragment);
        ContactBindingBase about = AboutUsFragment.binding;

        about.emailLayout.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail tap wraps its SENDTO intent in a chooser; the typed getParcelableExtra
        // overload needs API 33 or later.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getScheme());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("info@company.example", email.getData().getSchemeSpecificPart());

        about.whatsAppLayout.performClick();
        Intent whatsApp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertTrue(whatsApp.getDataString().startsWith("whatsapp://send?phone="));

        about.backButton.performClick();
        // Back here moves the whole task to the background rather than finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        // Removing the fragment synchronously must null the static binding again.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        assertNull(AboutUsFragment.binding);
    }

    @Test
    public void updateScreenOpensStoreAndWhatsApp() {
        // The contact button builds its WhatsApp link from this stored number.
        prefs().putString("pre_support_number", "+15550100");
        ActivityUpdate update = launch(ActivityUpdate.class);
        update.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        update.findViewById(R.id.btnContactUS).performClick();
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("whatsapp://send?phone=+15550100", contact.getDataString());
        // No store app on the device: the tap does nothing.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, the shadow's startActivity throws ActivityNotFoundException for
        // an intent no activity resolves; the screen must absorb it and queue nothing.
        update.findViewById(R.id.btnUpdate).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private <T extends ViewDataBinding> T inflate(int layout) {
        // The AppTheme-themed inflater resolves theme attributes; the throwaway FrameLayout only
        // supplies layout params since nothing is attached, and a mismatched binding type fails as
        // ClassCastException where the result is assigned.
        return (T) DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)), layout, new FrameLayout(app), false);
    }

    /** Each view is the one with the id after it in the binding's own tree. */
    private static void views(ViewDataBinding binding, Object... viewThenId) {
        // Arguments come as view, id pairs; assertSame demands the very same view object, and an
        // id that is not an Integer throws.
        for (int i = 0; i < viewThenId.length; i += 2) {
            View found = binding.getRoot().findViewById((Integer) viewThenId[i + 1]);
            assertNotNull(found);
            assertSame(found, viewThenId[i]);
        }
    }

    @Test
    public void bindingsMapTheirLayoutsViews() {
        SplashBindingBase splash = inflate(R.layout.activity_splash);
        views(splash, splash.getStartedButton, R.id.btnGetStarted);
        assertSame(splash.getRoot(), splash.rootLayout);
        OnboardingBindingBase start = inflate(R.layout.activity_start);
        views(start, start.loginButton, R.id.btnLogin, start.trialButton, R.id.btnTrial);
        UpdateBindingBase update = inflate(R.layout.activity_update);
        views(update, update.updateButton, R.id.btnUpdate, update.contactUsButton, R.id.btnContactUS);
        ContactBindingBase contact = inflate(R.layout.fragment_about_us);
        views(contact, contact.backButton, R.id.btnLeft, contact.emailLayout, R.id.llEmail,
                contact.websiteLayout, R.id.llWebSite, contact.whatsAppLayout, R.id.llWhatsApp);
        // The e-mail and password fields are crossed on purpose (see SCOPE); LoginFragment reads them so.
        LoginBindingBase login = inflate(R.layout.fragment_login);
        views(login, login.loginButton, R.id.btnLogin, login.passwordEdit, R.id.edtPassword,
                login.emailEdit, R.id.edtUserEmail, login.togglePasswordButton, R.id.ibPassword);
        MainBindingBase main = inflate(R.layout.fragment_connect);
        views(main, main.connectButton, R.id.btnConnectDisconnect, main.drawerLayout, R.id.drawerLayout,
                main.menuButton, R.id.ivMenu, main.serverLogo, R.id.ivServerLogo, main.serverNameLayout,
                R.id.llServerName, main.overlay, R.id.overlay, main.progressBar, R.id.progressbar,
                main.headerText, R.id.tvHeader, main.serverNameText, R.id.tvServerName, main.statusText, R.id.tvStatus);
        MenuLeftBindingBase menu = main.menuLeftBinding;
        // The left menu is an included layout whose root sits inside contentLayout, so its views
        // are also found from the main binding's root.
        assertSame(main.contentLayout, menu.getRoot().getParent());
        views(main, menu.logoutButton, R.id.btnLogout, menu.reconnectCheckBox, R.id.cbReconnect,
                menu.crossButton, R.id.ibCross, menu.aboutUsText, R.id.tvAboutUs, menu.appVersionText, R.id.tvAppVersion);
        assertTrue(inflate(R.layout.custom_dialog) instanceof MessageBinding);

        ServerItemBindingBase row = inflate(R.layout.item_app_spinner);
        views(row, row.radioButton, R.id.rbItem);
        row.setItem(new UserProfile("Frankfurt", R.drawable.flag_de, "10.0.0.1", "", true, "", false));
        // Applies the bound item now rather than on the next frame, so the name in the root's
        // second child and the radio state can be read at once.
        row.executePendingBindings();
        assertEquals("Frankfurt", ((TextView) ((FrameLayout) row.getRoot()).getChildAt(1)).getText().toString());
        assertTrue(row.radioButton.isChecked());
    }
}
