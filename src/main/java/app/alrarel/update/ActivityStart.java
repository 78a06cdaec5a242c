/*
 * Runs the onboarding screen. It refreshes the API base URL in Prefs and binds the VPN service,
 * ending a connection it finds in state 6. It then either shows a four-page pager with login and
 * trial buttons or, when a login or demo flag is already stored, goes straight to
 * RegistrationActivity. Login clears the trial flag. Trial either reuses an earlier demo or
 * creates a random trial account with an expiry stored in Prefs. onResume finishes the screen once
 * a login, demo or pending-update flag is set, so coming back here after registration closes it.
 */
package app.alrarel.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.alrarel.core.OpenVpnService;
import app.alrarel.core.VpnServiceConnection;
import app.alrarel.databinding.OnboardingBindingBase;
import app.alrarel.api.Constants;
import app.alrarel.update.base.BaseActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.quick.vpn.R;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStart extends BaseActivity implements View.OnClickListener, ActionMarker {


    private ViewPager pager;
    private OnboardingAdapter adapter;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt on every page change, with one dot per layout.
     */
    private TextView[] dots;
    /**
     * Page layouts. Its length drives both the adapter's page count and the dot count, so it must
     * be set before updateDots runs or the adapter is used.
     */
    private int[] layouts;
    private OnboardingBindingBase binding;
    private VpnServiceConnection vpnManager;


    /**
     * Starts the activity from the given context; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK added to the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityStart.class));
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Throws away and recreates every dot on each call instead of recolouring, then highlights the
     * one at pos, which must be below layouts.length.
     */
    private void updateDots( int pos) {

        dots = new TextView[layouts.length];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.colorDarkLight));
            dotsLayout.addView(dots[i]);
        }

        // Guards the empty case; with four layouts and pos 2, dots 0, 1 and 3 stay dark and dot 2
        // turns blue.
        if (dots.length > 0)
            dots[pos].setTextColor(getResources().getColor(R.color.colorBlue));
    }

    /**
     * Fetches the bootstrap JSON at Constants.baseUrl and stores its quickAPI value under base_url
     * in Prefs. Both the queue's cache and this request's caching are off, so each launch sees the
     * current value. Parse errors are only printed and network errors are ignored, which leaves
     * any earlier base_url in place.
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

                            // getString throws JSONException when quickAPI is missing, so an
                            // incomplete document never overwrites the stored URL.
                            String actualBaseUrl = jsonObject.getString("quickAPI");
                            Prefs.getInstance(ActivityStart.this)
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
    /***
     * Disconnect vpn
     */
    private void disconnectVpn() {
        // The service reference is null until the binding connects. The connected flag in Prefs is
        // cleared either way, and any exception is printed and swallowed.
        try {
            if (vpnManager.service != null) {
                vpnManager.service.disconnect();
            }
            Prefs.getInstance(this).putBoolean("pre_is_connected", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * on Trial button
     */
    public void startTrial() {

        String deviceId = Settings.Secure.getString(ActivityStart.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // An empty or null ANDROID_ID aborts with a toast before any flag is written.
        if (TextUtils.isEmpty(deviceId)) {
            AppUtils.showToast(ActivityStart.this, "Error occured while proceeding your request. Please try again later ");
            return;
        } else {

            Prefs.getInstance(this).putBoolean("pre_is_trial", true);
            // A device that already took the demo gets no new account; it is sent to registration
            // in demo mode.
            if (Prefs.getInstance(this).getBoolean("pre_is_demo_taken", false)) {
                Prefs.getInstance(this).putBoolean("pre_demo_login", true);
                RegistrationActivity.start(ActivityStart.this);
            } else {
                SecureRandom rand = new SecureRandom();
                // nextInt(8001) yields 0 to 8000, so n lies in 2000..10000. For n = 4321, the
                // username is Onion4321 and the password is "4321".
                int n = rand.nextInt(8001) + 2000;

                String username = "Onion" + n;
                String password = Integer.toString(n);

                // Trial length in days, defaulting to 2 when no value is stored.
                Integer proceedingDays = Prefs.getInstance(ActivityStart.this).getInt("pre_trial_days", 2);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, proceedingDays);
                Date tempdate = c.getTime();
                // The expiry is stored as epoch milliseconds in a string; with the default it is
                // two calendar days from now.
                Prefs.getInstance(ActivityStart.this).putString("pre_trial_expiry", Long.toString(tempdate.getTime()));

                UserProfile userAccount = new UserProfile(username, password, tempdate, "",
                        "trial", "trial", Calendar.getInstance().getTime(),
                        "", true, true, "",
                        "Android", deviceId
                );

                userAccount.setToken(deviceId);
                // Marks the demo as taken before navigating, so a second trial tap takes the reuse
                // branch above.
                Prefs.getInstance(ActivityStart.this).putBoolean("pre_is_splash", true);
                Prefs.getInstance(this).putBoolean("pre_is_demo_taken", true);
                Prefs.getInstance(this).putBoolean("pre_demo_login", true);
                RegistrationActivity.start(ActivityStart.this);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one page backwards and leaves the activity only from the first page.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Login turns off trial mode before registration, so RegistrationActivity shows its login
        // fragment unless a login is already stored.
        switch (v.getId()) {

            case R.id.btnLogin:
                Prefs.getInstance(this).putBoolean("pre_is_trial", false);
                Prefs.getInstance(this).putBoolean("pre_is_splash", true);
                RegistrationActivity.start(ActivityStart.this);
                break;

            case R.id.btnTrial:
                startTrial();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The base URL refresh runs asynchronously on every creation, in parallel with the rest of
        // setup.
        setupBaseUrl();
        // The second constructor argument is false here and true in RegistrationActivity. On
        // connect, states 4 and 5 are left alone and state 6 triggers disconnectVpn.
        vpnManager = new VpnServiceConnection(this, false) {
            @Override
            public void onServiceConnected(OpenVpnService service) {
                if (vpnManager.service.getConnectionState() == 4 || vpnManager.service.getConnectionState() == 5) {
                } else if (vpnManager.service.getConnectionState() == 6) {
                    disconnectVpn();
                }
            }
        };
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_start);
        // Onboarding appears only when neither a real login nor a demo login is recorded.
        // Otherwise the user goes straight to registration, and this activity stays underneath
        // until onResume finishes it.
        if (!Prefs.getInstance(ActivityStart.this).getBoolean("pre_user_is_login", false) &&
                !Prefs.getInstance(this).getBoolean("pre_demo_login", false)) {
            pager = findViewById(R.id.pager);
            dotsLayout = findViewById(R.id.layoutDots);
            layouts = new int[]{
                    R.layout.start_tab1,
                    R.layout.start_tab2,
                    R.layout.start_tab3,
                    R.layout.start_tab4,

            };
            adapter = new OnboardingAdapter();
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(pageChangeListener);
            binding.loginButton.setOnClickListener(this);
            binding.trialButton.setOnClickListener(this);

            // Draws the dots for page 0 here, because onPageSelected is not called for the initial
            // page.
            updateDots(0);
            adapter = new OnboardingAdapter();
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(pageChangeListener);
        } else {
            RegistrationActivity.start(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any of the three flags makes the screen finish through the default back handling,
        // bypassing the pager-aware override above.
        if (Prefs.getInstance(this).getBoolean("pre_user_is_login", false) || Prefs.getInstance(this).getBoolean("pre_demo_login", false) || Prefs.getInstance(this).getBoolean("pre_update_pending", false)) {
            super.onBackPressed();

        }
    }


    /**
     * Stateless adapter that inflates layouts[position] on demand and removes it on destroy. Each
     * page's View is its own key object, which isViewFromObject relies on.
     */
    public class OnboardingAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater inflater;

        public OnboardingAdapter() {
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is looked up again for each page. inflate does not attach the view
            // (false); it is added to the container explicitly, as PagerAdapter requires.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
