/*
 * Runs the login and server screens of RegistrationActivity against the stub server. Registration
 * fetches the config and the location, and login stores the user and opens the connect screen. The
 * connect screen keeps the served list in Realm and lets the picker choose a server and start
 * connecting. Each test launches the activity, waits through AppTestBase for a binding or a stored
 * value, acts on views, and checks preferences, Realm rows, toasts or started activities.
 */
package app.alrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.alrarel.api.ApiClient;
import app.alrarel.api.GrantPermissionsActivity;
import app.alrarel.databinding.LoginBindingBase;
import app.alrarel.databinding.MainBindingBase;
import app.alrarel.databinding.ServerItemBindingBase;
import app.alrarel.model.ServerConfig;
import app.alrarel.model.UserProfile;
import app.alrarel.update.ConnectFragment;
import app.alrarel.update.LoginFragment;
import app.alrarel.update.RegistrationActivity;
import app.alrarel.update.SpinnerAdapter;

import com.quick.vpn.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginServersTest extends AppTestBase {

    private LoginBindingBase openLogin() throws InterruptedException {
        // Cleared so the wait catches this launch's binding.
        LoginFragment.binding = null;
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A base_url equal to the stub's /api/ URL means the config answer has been stored, so
        // logins go to the stub.
        waitUntil(() -> LoginFragment.binding != null && server.url("/api/").equals(prefs().getString("base_url", "")));
        return LoginFragment.binding;
    }

    private void login(LoginBindingBase login, String user, String password) {
        login.emailEdit.setText(user);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
    }

    private static int drawableId(View view) {
        // Returns the drawable resource that a view's background was inflated from, as Robolectric
        // records it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void registrationStoresTheConfigAndThePlaceAndBindsTheService() throws Exception {
        openLogin();
        // The location answer is stored asynchronously. The test waits for the longitude and then
        // expects every other field to be present.
        waitUntil(() -> prefs().getString("user_lon", null) != null);
        assertEquals("Loopback Networks", prefs().getString("pre_network_info", null));
        assertEquals("Netherlands", prefs().getString("user_country", null));
        assertEquals("North Holland", prefs().getString("user_state", null));
        assertEquals("Amsterdam", prefs().getString("user_city", null));
        assertEquals("127.0.0.1", prefs().getString("user_ip", null));
        assertEquals("52.37", prefs().getString("user_lat", null));
        assertEquals("4.89", prefs().getString("user_lon", null));
        // The VPN service binding is made during registration.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
        activity.onBackPressed();
        // Pressing back does not close the registration screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRequired() throws Exception {
        LoginBindingBase login = openLogin();
        login(login, "", "");
        // The email field gets the error first; once a name is entered, the password field gets
        // it.
        assertEquals("Required", login.emailEdit.getError().toString());
        login(login, "alice", "");
        assertEquals("Required", login.passwordEdit.getError().toString());
        // Neither attempt passes validation, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void activeUserOpensTheConnectScreen() throws Exception {
        LoginBindingBase login = openLogin();
        ConnectFragment.binding = null;
        login(login, "alice", "secret1");
        // The connect screen replaces login. Its header text is set later than the binding, hence
        // the separate wait.
        waitUntil(() -> ConnectFragment.binding != null);
        waitForText(ConnectFragment.binding.headerText, "Welcome, alice");
        assertTrue(prefs().getBoolean("pre_user_is_login", false));
        assertEquals("secret1", prefs().getString("pre_password", null));
    }

    @Test
    public void loginAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
        LoginBindingBase login = openLogin();
        // Waits out the location request so the next answer the main looper gets is the login's.
        waitUntil(() -> prefs().getString("user_lon", null) != null);
        login(login, "alice", "secret1");
        // commitNow removes the login fragment at once, before the answer arrives.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        // Spins until the login answer is posted, then runs it with no screen to show it on. The
        // flag staying false shows the answer was ignored.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean("pre_user_is_login", false));
    }

    @Test
    public void failedLoginsShowTheirToasts() throws Exception {
        LoginBindingBase login = openLogin();
        // The stub rejects these credentials.
        login(login, "bob", "secret2");
        waitUntil(() -> "Please enter valid information!".equals(ShadowToast.getTextOfLatestToast()));
        // Reset before each case so the client is rebuilt from the new base_url.
        ApiClient.instance = null;
        // A path the stub does not serve gives an error response rather than a failure to connect.
        prefs().putString("base_url", server.url("/missing/"));
        login.loginButton.performClick();
        waitUntil(() -> "Login Failed!".equals(ShadowToast.getTextOfLatestToast()));
        ApiClient.instance = null;
        // With the server gone, the request itself fails.
        server.stop();
        login.loginButton.performClick();
        waitUntil(() -> "Unable to connect to server!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("pre_user_is_login", false));
    }

    @Test
    public void savedLoginIsFilledInAndTheEyeTogglesThePassword() throws Exception {
        // Saved before the launch so the login fields start filled.
        prefs().putString("pre_user_name", "alice");
        prefs().putString("pre_password", "secret1");
        LoginBindingBase login = openLogin();
        assertEquals("alice", login.emailEdit.getText().toString());
        assertEquals("secret1", login.passwordEdit.getText().toString());
        login.togglePasswordButton.performClick();
        // A null transformation shows the password as plain text, and the eye icon switches to
        // visibility_off.
        assertNull(login.passwordEdit.getTransformationMethod());
        assertEquals(R.drawable.ic_visibility_off, shadowOf(login.togglePasswordButton.getDrawable()).getCreatedFromResId());
        login.togglePasswordButton.performClick();
        assertTrue(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_visibility, shadowOf(login.togglePasswordButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serverListIsKeptInRealmByIp() throws Exception {
        MainBindingBase screen = openConnectScreen();
        assertEquals("Welcome, alice", screen.headerText.getText().toString());
        Realm realm = Realm.getDefaultInstance();
        List<ServerConfig> rows = realm.where(ServerConfig.class).findAll();
        String previewed = screen.serverNameText.getText().toString();
        ServerConfig shown = null;
        // If several rows had the shown host, the last one would win. The logo must be the
        // drawable named by that row's username.
        for (ServerConfig row : rows) {
            shown = row.getHost().equals(previewed) ? row : shown;
        }
        assertEquals(app.getResources().getIdentifier(shown.getUsername(), "drawable", app.getPackageName()), drawableId(screen.serverLogo));

        // Local edits: one row is renamed, a row with an ip the stub does not serve is added, and
        // a trial user is set.
        rows.get(0).setHostname("Renamed");
        realm.insert(new ServerConfig("Gone", "Z29uZQ==", false, true, "flag_us"));
        prefs().putBoolean("pre_is_trial", true);
        openConnectScreen();
        rows = realm.where(ServerConfig.class).findAll();
        // Reloading restores the served list: the rename is undone, the extra ip is removed, and
        // the count is still four.
        assertEquals(4, rows.size());
        assertEquals("New York", rows.get(0).getHost());
        assertEquals(0, realm.where(ServerConfig.class).equalTo("ip", "Z29uZQ==").count());
        // Trial users get no header.
        assertEquals(View.INVISIBLE, ConnectFragment.binding.headerText.getVisibility());
    }

    @Test
    public void pickerChoiceIsSavedMarkedAndConnected() throws Exception {
        MainBindingBase screen = openConnectScreen();
        ServerItemBindingBase row = pickerRow(screen, 1);
        ImageView flag = (ImageView) ((ViewGroup) row.getRoot()).getChildAt(0);
        // The flag image loads asynchronously, so the row is tapped only once it shows.
        waitUntil(() -> flag.getDrawable() != null);
        row.radioButton.performClick();

        // Choosing row 1 saves its position, shows it on the connect screen and starts connecting.
        assertEquals(1, prefs().getInt("pre_server_position", 0));
        assertEquals("Frankfurt", screen.serverNameText.getText().toString());
        assertEquals(R.drawable.flag_de, drawableId(screen.serverLogo));
        List<ServerConfig> rows = Realm.getDefaultInstance().where(ServerConfig.class).findAll();
        for (int i = 0; i < rows.size(); i++) {
            // isPremium marks the chosen row: true for row 1 and false for the rest.
            assertEquals(i == 1, rows.get(i).isPremium());
        }
        assertEquals("Connecting...", screen.statusText.getText().toString());
        // Connecting starts by asking for the VPN permission.
        assertEquals(GrantPermissionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recycledSelectedRowStillSelectsItsNewItem() {
        List<UserProfile> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only the first item is built with the i == 0 flag set, as the selected row.
            items.add(new UserProfile("Server " + i, 0, "ip" + i, "flag_us", i == 0, "ip" + i, true));
        }
        List<Integer> picked = new ArrayList<>();
        SpinnerAdapter adapter = new SpinnerAdapter(items, picked::add);
        SpinnerAdapter.SpinnerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme)), 0);
        adapter.onBindViewHolder(holder, 0);
        // Scrolled: the selected row's view now shows the last item, which is tapped.
        adapter.onBindViewHolder(holder, 3);
        holder.binding.radioButton.performClick();
        // The tap reports the position the holder shows now, 3, not the one it was first bound to.
        // The selection moves from item 0 to item 3.
        assertEquals(Collections.singletonList(3), picked);
        assertTrue(items.get(3).isVerified());
        assertFalse(items.get(0).isVerified());
    }

    @Test
    public void pickerIsClosedWhenTheScreenIsRecreated() throws Exception {
        pickerRow(openConnectScreen(), 0);
        // recreate destroys the activity and builds a new one, and the picker is not brought back.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void serverTapWithNoStoredServersFetchesThem() throws Exception {
        MainBindingBase screen = openConnectScreen();
        deleteStoredServers();
        // With no stored rows, the tap loads the servers again instead of opening the picker.
        screen.serverNameLayout.performClick();
        waitUntil(() -> Realm.getDefaultInstance().where(ServerConfig.class).count() == 4);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }
}
