/*
 * Each test gets a fresh stub server, emptied singletons and stored data, and an in-process
 * OpenVpnService to which the app's bindService calls are routed. The helpers reach app screens by
 * storing preferences, launching RegistrationActivity and polling with waitUntil. hostVpn then
 * plays the system's part after the app asks for a VPN. Order in startHost matters: the server
 * must run before its URL is stored, and the singletons must be cleared before the test creates
 * them again.
 */
package app.alrarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alrarel.api.ApiClient;
import app.alrarel.api.Constants;
import app.alrarel.api.GrantPermissionsActivity;
import app.alrarel.core.OpenVpnService;
import app.alrarel.core.VpnProfileManager;
import app.alrarel.databinding.MainBindingBase;
import app.alrarel.databinding.ServerItemBindingBase;
import app.alrarel.model.ServerConfig;
import app.alrarel.update.ConnectFragment;
import app.alrarel.update.Prefs;
import app.alrarel.update.RegistrationActivity;

import com.quick.vpn.R;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * Starts the stubs server, clears what the app keeps across launches, and plays the host's part
 * for the VPN: the service that the app binds to and starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so the property swap below happens only once across all tests in the run.
     */
    private static boolean retrofitOnMainThread;
    protected StubServer server;
    protected Application app;
    protected OpenVpnService vpn;
    protected RegistrationActivity activity;
    protected ActivityController<RegistrationActivity> controller;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (!retrofitOnMainThread) {
            // Retrofit hands its callbacks to the main thread only on Android's VM.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Class.forName initializes the class while the property reads Dalvik, so whatever
            // that initialization decides still holds after the property is restored.
            Class.forName("retrofit2.Platform");
            System.setProperty("java.vm.name", vm);
            retrofitOnMainThread = true;
        }
        server = StubServer.start();
        server.proxyHttp();
        // The app fetches its config from here. Its answer later stores base_url as
        // server.url("/api/"), which openLogin waits for.
        Constants.baseUrl = server.url("/config");
        // Without this, these singletons would keep state from the previous test's application.
        clear(Prefs.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        // Dropped so that the next call builds a client for this test's server.
        ApiClient.instance = null;
        deleteStoredServers();
        VpnProfileManager.clear();
        // Only create() runs; the service is never started here, and hostVpn calls onStartCommand
        // itself.
        vpn = Robolectric.buildService(OpenVpnService.class).create().get();
        // onBind with an empty intent has no action, so it returns the local binder. Every
        // bindService to OpenVpnService then connects to this instance, and VpnServiceConnection
        // accepts it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class), vpn.onBind(new Intent()));
    }

    protected static void deleteStoredServers() {
        for (ServerConfig row : Realm.getDefaultInstance().where(ServerConfig.class).findAll()) {
            row.deleteFromRealm();
        }
    }

    private static void clear(Class<?> singleton, String name) throws Exception {
        // Throws NoSuchFieldException if the field is renamed. The target is null because the
        // field is static.
        Field field = singleton.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected Prefs prefs() {
        return Prefs.getInstance(app);
    }

    /** A later launch: the config and the login are stored. */
    protected void loggedIn() {
        prefs().putString("base_url", server.url("/api/"));
        prefs().putBoolean("pre_user_is_login", true);
        prefs().putString("pre_user_name", "alice");
    }

    /** A later launch of the registration screen: the connect screen, once the servers are loaded. */
    protected MainBindingBase openConnectScreen() throws InterruptedException {
        // Cleared first so the wait below sees this launch's binding, not one left over from an
        // earlier screen.
        ConnectFragment.binding = null;
        loggedIn();
        controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        activity = controller.get();
        // Four rows is what the stub serves, and the wait also covers the fragment being created
        // after the launch.
        waitUntil(() -> ConnectFragment.binding != null && Realm.getDefaultInstance().where(ServerConfig.class).count() == 4);
        return ConnectFragment.binding;
    }

    /** Taps the server name and returns a row of the server picker that opens. */
    protected ServerItemBindingBase pickerRow(MainBindingBase screen, int index) throws InterruptedException {
        screen.serverNameLayout.performClick();
        // The picker is a platform fragment, so it is found through getFragmentManager rather than
        // the support manager.
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        RecyclerView list = activity.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.rvSpinner);
        // Rows exist only after the list lays out, which can take more than one looper pass.
        waitUntil(() -> list.getChildCount() == 4);
        return DataBindingUtil.getBinding(list.getChildAt(index));
    }

    /** Runs the main looper until the condition holds, while the app's threads and servers work. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 15 seconds from now. fail throws, so the loop always ends.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything posted to the main thread so far, including results that background
            // work has posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Gives other threads time between passes; a condition that is already true returns
            // without sleeping.
            Thread.sleep(20);
        }
    }

    protected void waitForText(TextView view, String text) throws InterruptedException {
        waitUntil(() -> text.equals(view.getText().toString()));
    }

    /** The host's part: the permission activity that the app started, then the VPN service. */
    protected void hostVpn() {
        Intent started;
        // Drains every started activity. Only GrantPermissionsActivity intents are acted on; the
        // rest are discarded.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(GrantPermissionsActivity.class.getName())) {
                // Built from the started intent so the UUID extra reaches onCreate, and create()
                // runs the permission check.
                Activity grant = Robolectric.buildActivity(GrantPermissionsActivity.class, started).create().get();
                // The user allows the VPN.
                shadowOf(grant).receiveResult(shadowOf(grant).getNextStartedActivity(), Activity.RESULT_OK, null);
                Intent service;
                // Robolectric records startService calls instead of running them, so each recorded
                // intent is handed to the service by hand.
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    vpn.onStartCommand(service, 0, 1);
                }
            }
        }
    }
}
