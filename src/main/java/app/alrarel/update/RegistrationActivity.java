/*
 * Hosts either the login fragment or the connect fragment, chosen at creation from the stored
 * login and trial flags, and tracks the VPN service state while in the foreground. On creation it
 * refreshes the API base URL and runs the permission check. It also looks up the device's public
 * IP and then its geolocation, saving the results in Prefs. The VPN binding is created anew in
 * each onResume and released in onPause, so the activity is attached to the service only while
 * resumed.
 */
package app.alrarel.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.alrarel.api.Constants;
import app.alrarel.core.OpenVpnService;
import app.alrarel.core.VpnServiceConnection;
import app.alrarel.update.base.BaseActivity;
import app.alrarel.util.PermissionHelper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.quick.vpn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity {

    private Prefs prefs;
    private VpnServiceConnection vpnManager;
    // last known connection state reported by the service
    private int vpnState = 6;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegistrationActivity.class));
    }

    /**
     * Re-attaches this activity to the service on every connection and records the reported state;
     * the comparison only skips rewriting an equal value.
     */
    private void onVpnStatusChanged(OpenVpnService service) {
        final int vpnState = service.getConnectionState();
        service.attach(RegistrationActivity.this);
        if (this.vpnState != vpnState) {
            this.vpnState = vpnState;
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so back never returns
        // to onboarding from here.
        moveTaskToBack(true);
    }

    /**
     * Same bootstrap fetch as in ActivityStart, repeated on each creation of this activity; a
     * missing quickAPI key or a network error leaves base_url unchanged.
     */
    private void setupBaseUrl() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Clear old cached responses
        requestQueue.getCache().clear();

        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(
                com.android.volley.Request.Method.GET,
                Constants.baseUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String actualBaseUrl = jsonObject.getString("quickAPI");
                            Prefs.getInstance(RegistrationActivity.this)
                                    .putString("base_url", actualBaseUrl);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setupBaseUrl();
        // Kept in a field because the geolocation callbacks write through it after onCreate
        // returns.
        prefs = Prefs.getInstance(this.getApplicationContext());

        // Shows the login fragment only when neither a stored login nor trial mode is set; for
        // example, a trial tap in ActivityStart sets pre_is_trial and lands on the connect
        // fragment.
        replaceFragment(!Prefs.getInstance(this).getBoolean("pre_user_is_login", false) && !Prefs.getInstance(this).getBoolean("pre_is_trial", false)
                ? LoginFragment.newInstance()
                : ConnectFragment.newInstance());
        PermissionHelper.check(this, false);
        fetchUserLocation();
    }


    /**
     * Two chained requests. The first gets the public IP as plain text. The second uses that text
     * as the path of a geolocation lookup and stores the ISP, country, region, city, IP and
     * coordinates in Prefs. Errors at either step are ignored, so a failure leaves the earlier
     * values untouched.
     */
    public void fetchUserLocation() {
        RequestQueue queue = Volley.newRequestQueue(this);

        String ipUrl = "http://ifconfig.me/ip"; // No HTTPS

        com.android.volley.toolbox.StringRequest ipRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, ipUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String perviousIP) {
                // A separate queue is created for the nested request.
                RequestQueue queue = Volley.newRequestQueue(RegistrationActivity.this);
                final String url = "http://ip-api.com/json/" + perviousIP;

                com.android.volley.toolbox.StringRequest geoRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each value is read with get, which throws on a missing key. Keys
                            // saved before the missing one stay written, so a partial response
                            // gives a partial update.
                            prefs.putString("pre_network_info", new JSONObject(response).get("isp").toString());
                            prefs.putString("user_country", new JSONObject(response).get("country").toString());
                            prefs.putString("user_state", new JSONObject(response).get("regionName").toString());
                            prefs.putString("user_city", new JSONObject(response).get("city").toString());
                            prefs.putString("user_ip", new JSONObject(response).get("query").toString());
                            prefs.putString("user_lat", new JSONObject(response).get("lat").toString());
                            prefs.putString("user_lon", new JSONObject(response).get("lon").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(geoRequest); // Queue geolocation request
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        queue.add(ipRequest); // Queue IP fetch request
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Relies on onResume having created vpnManager first; the binding is torn down before the
        // superclass pause.
        vpnManager.unbind();
        vpnManager.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A pending update finishes this activity through the default back handling, bypassing the
        // moveTaskToBack override; the setup below still runs for this resume.
        if (Prefs.getInstance(this).getBoolean("pre_update_pending", false)) {
            super.onBackPressed();

        }
        super.onResume();
        // A new connection object for each resume, paired with the unbind and release in onPause.
        vpnManager = new VpnServiceConnection(this, true) {
            @Override
            public void onServiceConnected(OpenVpnService service) {
                onVpnStatusChanged(service);
            }
        };
    }

}
