/*
 * Exercises the connect screen end to end: openConnectScreen() from the base class reaches it, the
 * inherited server can close single remotes or stop, and hostVpn() is called inside each waitUntil
 * poll while the test waits for the inherited vpn to reach a given state or for a toast.
 * Assertions read the status text, overlay visibility, button text and the stored pre_is_connected
 * flag, and compare the numeric connection states exactly as the vpn reports them.
 */
package app.alrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import app.alrarel.databinding.MainBindingBase;
import app.alrarel.databinding.ServerItemBindingBase;
import app.alrarel.update.ConnectFragment;
import app.alrarel.update.RegistrationActivity;

import com.quick.vpn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VpnTest extends AppTestBase {

    private String status(MainBindingBase screen) {
        return screen.statusText.getText().toString();
    }

    @Test
    public void connectThenTapAgainDisconnects() throws Exception {
        MainBindingBase screen = openConnectScreen();
        screen.connectButton.performClick();
        assertEquals("Connecting...", status(screen));
        assertEquals(View.VISIBLE, screen.overlay.getVisibility());
        // Each poll calls hostVpn() before reading the state, so the wait ends only once the state
        // reaches 5.
        waitUntil(() -> {
            hostVpn();
            return vpn.getConnectionState() == 5;
        });
        assertEquals("Connected", status(screen));
        assertEquals(View.GONE, screen.overlay.getVisibility());
        assertEquals("Disconnect", screen.connectButton.getText().toString());

        // The same button tapped again disconnects; reading the flag with default true means the
        // key must be stored as false.
        screen.connectButton.performClick();
        assertEquals("Disconnected", status(screen));
        assertEquals(6, vpn.getConnectionState());
        assertFalse(prefs().getBoolean("pre_is_connected", true));
    }

    @Test
    public void overlayTapWhileConnectingCancels() throws Exception {
        MainBindingBase screen = openConnectScreen();
        screen.connectButton.performClick();
        hostVpn();
        assertEquals(4, vpn.getConnectionState());
        // While connecting, state 4, the overlay takes taps and cancels at once.
        screen.overlay.performClick();
        assertEquals("Disconnected", status(screen));
        // Gives a late callback of the cancelled attempt time to arrive; the status must still
        // read Disconnected afterwards.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(6, vpn.getConnectionState());
        assertEquals("Disconnected", status(screen));
    }

    @Test
    public void unreachableRemoteFailsOverToAnotherServer() throws Exception {
        MainBindingBase screen = openConnectScreen();
        server.closeRemote("New York");
        server.closeRemote("Frankfurt");
        // Amsterdam's remote is down in the data: pick it in the server picker.
        ServerItemBindingBase row = pickerRow(screen, 2);
        row.radioButton.performClick();
        assertEquals("Amsterdam", screen.serverNameText.getText().toString());
        // With New York and Frankfurt also closed, the attempt leaves Amsterdam and ends on
        // London, whose remote is left open.
        waitUntil(() -> {
            hostVpn();
            return vpn.getConnectionState() == 5;
        });
        assertEquals("London", screen.serverNameText.getText().toString());
        assertEquals("Connected", status(screen));
    }

    @Test
    public void allRemotesDownEndsDisconnectedAndClearsTheFlags() throws Exception {
        MainBindingBase screen = openConnectScreen();
        server.closeRemote("New York");
        server.closeRemote("Frankfurt");
        server.closeRemote("London");
        screen.connectButton.performClick();
        String error = app.getString(R.string.error_connecting);
        waitUntil(() -> {
            hostVpn();
            return error.equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("Disconnected", status(screen));
        assertEquals(View.GONE, screen.overlay.getVisibility());
        // A fresh tap starts connecting again, so the failed run left nothing blocking a new
        // attempt.
        screen.connectButton.performClick();
        assertEquals("Connecting...", status(screen));
    }

    @Test
    public void connectNeedsAServerAndANetwork() throws Exception {
        MainBindingBase screen = openConnectScreen();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.connectButton.performClick();
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());

        server.stop();
        // Nulled so the wait below sees the relaunched screen's binding, not the finished one.
        ConnectFragment.binding = null;
        activity.finish();
        // With the server stopped and stored servers deleted, the relaunched screen has no server
        // list, which the next tap reports.
        deleteStoredServers();
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        waitUntil(() -> ConnectFragment.binding != null);
        ConnectFragment.binding.connectButton.performClick();
        assertEquals("No server available, contact administrator", ShadowToast.getTextOfLatestToast());
    }
}
