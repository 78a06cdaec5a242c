/*
 * Both paths meet in onActivityResult. When VpnService.prepare returns an intent, the system
 * dialog runs and reports back; otherwise the permission is already held and RESULT_OK is passed
 * in directly.
 */
package app.alrarel.api;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import app.alrarel.core.OpenVpnService;

/**
 * Asks for the VPN permission, then starts the VPN service with the profile whose UUID the intent
 * carries under the package name plus ".UUID".
 */
public class GrantPermissionsActivity extends Activity {

    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onActivityResult needs it after the dialog. It is null when the
        // intent carried no UUID, and the service then finds no profile.
        uuid = getIntent().getStringExtra(getPackageName() + ".UUID");
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            startActivityForResult(prepare, 0);
        } else {
            onActivityResult(0, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, OpenVpnService.class);
            intent.putExtra(getPackageName() + ".UUID", uuid);
            startService(intent);
        }
        // Finishes on refusal too, so a denied permission starts nothing.
        finish();
    }
}
