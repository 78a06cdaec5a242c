/*
 * Keeps a single connection attempt at a time. connect replaces any previous socket, dials the new
 * one on a worker thread, and posts the outcome to the main looper, where it counts only if that
 * socket is still current. Every state change goes through setState, which updates the
 * notification and calls the registered VpnServiceConnection clients. The profile to connect is
 * looked up in VpnProfileManager by the UUID in the start intent.
 */
package app.alrarel.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alrarel.VpnProfile;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The VPN service. It stands in for the OpenVPN engine, a native program that is not rebuilt here:
 * connecting opens a TCP connection to the remote that the profile's config names and holds it
 * while connected; no tunnel is established.
 * States: 4 connecting, 5 connected, 6 disconnected. Bound clients hear of a state only when it
 * changes. When the remote can't be reached, the state goes back to 6 and the local broadcast
 * app.onionvpn.VPN_ERRORS is sent.
 */
public class OpenVpnService extends VpnService {

    /**
     * In milliseconds: an unreachable remote is given up after ten seconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private final IBinder binder = new LocalBinder();
    private final List<VpnServiceConnection> clients = new ArrayList<>();
    /**
     * The worker posts its outcome here, so the state change for an attempt happens on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 6, disconnected. Because setState compares against this value, a first
     * disconnect() sends no callbacks.
     */
    private int state = 6;
    /**
     * The current attempt, or null after a disconnect. The posted result compares against this
     * reference to tell a stale attempt from the live one.
     */
    private Socket socket;
    private Activity activity;

    public class LocalBinder extends Binder {
        OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A system bind with VpnService.SERVICE_INTERFACE gets the platform's binder. Any other
        // bind, such as one from VpnServiceConnection, gets the local binder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown UUID leaves the service as it is.
        VpnProfile profile = intent == null ? null
                : VpnProfileManager.get(intent.getStringExtra(getPackageName() + ".UUID"));
        if (profile != null) {
            connect(profile);
        }
        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Closes the socket and reports state 6 before the service goes away.
        disconnect();
        super.onDestroy();
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * The activity that the service's notification opens.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void disconnect() {
        closeSocket();
        setState(6);
    }

    void addClient(VpnServiceConnection client) {
        clients.add(client);
    }

    void removeClient(VpnServiceConnection client) {
        clients.remove(client);
    }

    private void connect(final VpnProfile profile) {
        // Closing the previous socket aborts its pending connect. Replacing the field makes that
        // attempt's posted result return early.
        closeSocket();
        final Socket attempt = new Socket();
        socket = attempt;
        // Clients hear state 4 before the worker starts.
        setState(4);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reached;
                try {
                    String[] remote = profile.getRemote();
                    // A config with no remote line makes getRemote return null, and a bad port
                    // makes parseInt fail. Both throw here and count as unreachable, just like a
                    // timeout or a refused connection.
                    attempt.connect(new InetSocketAddress(remote[0], Integer.parseInt(remote[1])), CONNECT_TIMEOUT);
                    reached = true;
                } catch (Exception e) {
                    reached = false;
                }
                final boolean up = reached;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer connect or a disconnect has replaced this attempt.
                        if (socket != attempt) {
                            return;
                        }
                        if (up) {
                            setState(5);
                        } else {
                            // Clients see state 6 before the error broadcast goes out through this
                            // process's local broadcast manager.
                            disconnect();
                            Intent error = new Intent("app.onionvpn.VPN_ERRORS");
                            error.putExtra("app.onionvpn.EXTRA_TYPE", 2);
                            error.putExtra("com.toofanboss.EXTRA_MESSAGE", "Error");
                            LocalBroadcastManager.getInstance(OpenVpnService.this).sendBroadcast(error);
                        }
                    }
                });
            }
        }).start();
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                // A close failure is ignored, and the field is cleared either way.
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private void setState(int newState) {
        // A repeated state is dropped, so the notification and clients react only to a real
        // change.
        if (state == newState) {
            return;
        }
        state = newState;
        notifyState();
        // Iterates over a copy so a client can unbind, and so remove itself, from inside its
        // callback.
        for (VpnServiceConnection client : new ArrayList<>(clients)) {
            client.onStateChanged(this);
        }
    }

    private void notifyState() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does no harm, so this runs on every update rather
        // than once.
        manager.createNotificationChannel(new NotificationChannel("vpn", "VPN", NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(this, "vpn")
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(state == 4 ? "Connecting..." : state == 5 ? "Connected" : "Disconnected");
        // Without an attached activity, tapping the notification opens nothing.
        if (activity != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(this, activity.getClass()), PendingIntent.FLAG_IMMUTABLE));
        }
        // The fixed id 1 makes each state replace the previous notification instead of adding a
        // new one.
        manager.notify(1, builder.build());
    }
}
