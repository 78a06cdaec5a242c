/*
 * Wraps one binding to OpenVpnService. On connect it keeps the service, registers itself for state
 * changes, and then calls the no-argument hook. Subclasses override the two hooks to react. unbind
 * ends both the registration and the binding.
 */
package app.alrarel.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds to OpenVpnService on creation. With autoCreate the binding starts the service; without it
 * the connection comes once the service has been started.
 */
public class VpnServiceConnection implements ServiceConnection {

    /**
     * Null until the binding is made, and null again after release.
     */
    public OpenVpnService service;
    private Context context;

    public VpnServiceConnection(Context context, boolean autoCreate) {
        this.context = context;
        context.bindService(new Intent(context, OpenVpnService.class), this,
                autoCreate ? Context.BIND_AUTO_CREATE : 0);
    }

    /**
     * Called once the service is bound.
     */
    public void onServiceConnected(OpenVpnService service) {
    }

    /**
     * Called on each change of the service's connection state.
     */
    public void onStateChanged(OpenVpnService service) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Any other binder, such as a proxy from another process, is ignored and no hook runs.
        if (binder instanceof OpenVpnService.LocalBinder) {
            service = ((OpenVpnService.LocalBinder) binder).getService();
            // Registered before the hook runs, so a state change started from inside the hook
            // still reaches this client.
            service.addClient(this);
            onServiceConnected(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Drops the references when the service connection is lost, without calling unbindService.
        release();
    }

    /**
     * Unbinds; state changes are no longer reported.
     */
    public void unbind() {
        if (service != null) {
            // Stops the callbacks first, because unbindService alone would leave this object in
            // the service's client list.
            service.removeClient(this);
        }
        context.unbindService(this);
    }

    /**
     * Drops the service and the context.
     */
    public void release() {
        service = null;
        context = null;
    }
}
