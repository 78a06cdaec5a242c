/*
 * Drives the main VPN screen: it loads the server list from an HTTP API into Realm, picks a random
 * usable server or lets the user choose one, and starts a connection by handing a VPN profile's
 * UUID to GrantPermissionsActivity. Connection progress arrives through a VpnServiceConnection,
 * whose state changes switch the UI between connecting, connected and disconnected, each
 * persisting "pre_is_connected". Error broadcasts on a local channel trigger failover, which flags
 * the failed server and retries with another until none remain. The servers list, the Realm
 * instance and the static binding are shared by all these paths.
 */
package app.alrarel.update;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.alrarel.VpnProfile;
import app.alrarel.api.GrantPermissionsActivity;
import app.alrarel.core.OpenVpnService;
import app.alrarel.core.VpnLogger;
import app.alrarel.core.VpnProfileManager;
import app.alrarel.core.VpnServiceConnection;
import app.alrarel.databinding.MainBindingBase;
import app.alrarel.util.PermissionHelper;
import app.alrarel.model.ServerConfig;
import app.alrarel.model.ServerList;
import app.alrarel.model.UserProfile;
import app.alrarel.api.ApiClient;

import com.quick.vpn.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConnectFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = ConnectFragment.class.getSimpleName();
    /**
     * Static, so each onCreateView replaces it with the newest inflated layout.
     */
    public static MainBindingBase binding;
    private String serverName = null;
    private int serverIcon;
    private int serverPosition = 0;
    /**
     * Together with isConnecting, this decides what the connect button does; the three show*State
     * methods set both flags.
     */
    private boolean isConnected = false;
    private ServerConfig selectedServer;
    private AlertDialog entryDialog;
    private EditText entryEditText;
    /**
     * Retrofit call for the server list, reassigned on each fetchServers.
     */
    Call<ServerList> serverCall = null;
    private Prefs prefs;
    /**
     * When true, the next successful fetch connects to the randomly picked server and then resets
     * this flag.
     */
    private boolean connectPending;
    /**
     * Created in onCreateView and unbound in onDestroy; its service field is null-checked before
     * disconnecting.
     */
    private VpnServiceConnection vpnService;
    protected ConnectFragment.VpnErrorReceiver vpnErrorReceiver;
    /**
     * Default Realm opened in onCreate; every server read and write in this class goes through it.
     */
    private Realm realm;
    private boolean isConnecting = false;
    private String userName = null;
    com.google.firebase.firestore.FirebaseFirestore firestore;
    /**
     * Working server list shared by fetchServers, pickRandomServer, onVpnError and
     * resetServerStates. Entries may be Realm-managed rows, so flag changes on them happen inside
     * transactions.
     */
    List<ServerConfig> servers = new ArrayList<>();

    public ConnectFragment() {
    }

    /**
     * Passes the profile's UUID under the key "<package name>.UUID"; for package x.y the key is
     * "x.y.UUID".
     */
    private void connectToServer(VpnProfile startProfile) {
        Intent intent = new Intent(getActivity(), GrantPermissionsActivity.class);
        intent.putExtra(getActivity().getPackageName() + ".UUID", startProfile.getUuid().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Records the host as "pre_server_name", shows the overlay and marks the screen connecting
     * before any profile is built, so the overlay tap and connect button can cancel while
     * permission is requested.
     */
    private void connectToServer(ServerConfig server) {
        this.selectedServer = server;
        prefs.putString("pre_server_name", selectedServer.getHost());
        showVpnOverlay();
        String deviceId = Prefs.getInstance(getActivity()).getString("pre_device_id", "");
        isConnecting = true;
        binding.statusText.setText("Connecting...");
        String ovpnValue = server.getAddress();
        String server_name = server.getHost();
        String name = ovpnValue.replaceAll("\\s", "");
        if (!name.equals("")) {
            PermissionHelper.check(getActivity());
            // Profiles are reused by host name; a missing one is created from the stripped address
            // and the host.
            VpnProfile profile = VpnProfileManager.getProfileByName(server_name);
            if (profile == null) {
                profile = VpnProfileManager.createProfile(name, server_name);
            }
            connectToServer(profile);
        }

    }

    /**
     * Registered on the local broadcast channel in onStart. Only a message equal to "Error" starts
     * failover; the type extra, defaulting to 2, is only logged.
     */
    protected class VpnErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: ");
            if ("app.onionvpn.VPN_ERRORS".equals(intent.getAction())) {
                int type = intent.getIntExtra("app.onionvpn.EXTRA_TYPE", 2);

                String errorDesc = intent.getStringExtra("com.toofanboss.EXTRA_MESSAGE");
                Log.i(TAG, "onReceive: Handle errors: " + errorDesc + " TYPE: " + type);
                switch (errorDesc) {
                    case "Error":
                        onVpnError();
                        break;
                }
            }
        }
    }

    /**
     * Failover: flag the failed server by address, then try another. When every server is flagged,
     * all flags are cleared and the UI returns to disconnected, so the next attempt starts from
     * the full list. Exceptions here are swallowed.
     */
    private void onVpnError() {
        try {
            // Mark the failed server so that another one is picked
            for (int i = 0; i < servers.size(); i++) {
                if (TextUtils.equals(servers.get(i).getAddress(), selectedServer.getAddress())) {
                    // The list may hold stored rows, which change only inside a transaction.
                    if (!realm.isInTransaction()) {
                        realm.beginTransaction();
                    }
                    // The flag goes on selectedServer, which matched entry i by address; entry i
                    // is then replaced by it so pickRandomServer skips it.
                    selectedServer.setFreeFlag(true);
                    realm.commitTransaction();
                    servers.set(i, selectedServer);
                    break;
                }
            }

            // A null result means every server is flagged or the lookup failed; that path clears
            // all flags and shows the disconnected state.
            ServerConfig server = pickRandomServer();
            if (server != null) {
                binding.statusText.setText("Connecting...");
                serverName = server.getHost();
                binding.serverNameText.setText(server.getHost());
                binding.serverLogo.setBackgroundResource(server.getPing());
                connectToServer(server);
            } else {
                hideVpnOverlay();
                AppUtils.showToast(getContext(), getResources().getString(R.string.error_connecting));
                resetServerStates();
                showDisconnectedState();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Runs for service state 5. It persists "pre_is_connected" as true so onActivityCreated can
     * restore it. The later bg_round_disconnect background replaces btn_primary.
     */
    private void showConnectedState() {
        try {
            binding.connectButton.setText("Disconnect");
            binding.connectButton.setBackgroundResource(R.drawable.btn_primary);
            binding.connectButton.setTextColor(Color.WHITE);
            binding.statusText.setText("Connected");
            binding.statusText.setTextColor(Color.GREEN);
            hideVpnOverlay();
            binding.connectButton.setBackgroundResource(R.drawable.bg_round_disconnect);
            isConnecting = false;
            isConnected = true;
            Prefs.getInstance(getActivity()).putBoolean("pre_is_connected", isConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for service state 4; it updates only the status text and flags and leaves the button as
     * it is.
     */
    private void showConnectingState() {
        try {
            binding.statusText.setText("Connecting...");
            isConnecting = true;
            isConnected = false;

            Prefs.getInstance(getActivity()).putBoolean("pre_is_connected", isConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also tears down the tunnel when the service is present. Every UI path that calls this
     * therefore stops any connection: the connect button, the overlay tap, picking a server,
     * failover running out of servers and logout.
     */
    private void showDisconnectedState() {
        try {
            if (vpnService.service != null) {
                vpnService.service.disconnect();
            }

            binding.connectButton.setBackgroundResource(R.drawable.button_white);
            binding.connectButton.setText("Connect");
            binding.statusText.setTextColor(Color.RED);
            binding.statusText.setText("Disconnected");
            binding.connectButton.setBackgroundResource(R.drawable.bg_round);
            isConnecting = false;
            isConnected = false;

            Prefs.getInstance(getActivity()).putBoolean("pre_is_connected", isConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConnectFragment newInstance() {
        return new ConnectFragment();
    }

    /**
     * Progress is shown only when Realm holds no servers, so a cached list stays usable during a
     * refresh. The base URL comes from the "base_url" preference.
     */
    private void fetchServers() {
        if (realm.where(ServerConfig.class).count() == 0) {
            AppUtils.showProgress(getActivity(), "Please wait while loading Servers...");
        }

        String URL = Prefs.getInstance(getContext()).getString("base_url", "");
        serverCall = ApiClient.getInstance(URL).getService().getServerList();

        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        serverCall.enqueue(new Callback<ServerList>() {
            @Override
            public void onResponse(Call<ServerList> call, Response<ServerList> response) {
                // On success, each server is written to Realm keyed by the "ip" field, which is
                // matched against the server's address. An existing row is updated; a new one is
                // inserted.
                if (response.isSuccessful()) {
                    VpnProfileManager.clear();
                    AppUtils.dismissProgress();
                    for (ServerConfig server : response.body().getServers()) {
                        try {
                            // Resolves a drawable named after the server's username; getIdentifier
                            // returns 0 when none exists, and that id is stored through
                            // setLatency.
                            int resId = getResources().getIdentifier(server.getUsername(), "drawable", getActivity().getPackageName());
                            server.setLatency(resId);
                            RealmQuery<ServerConfig> query = realm.where(ServerConfig.class);
                            query.equalTo("ip", String.valueOf(server.getAddress()));
                            ServerConfig config = query.findFirst();
                            // Each server gets its own transaction. The catch below commits any
                            // open transaction so the next iteration can begin a new one.
                            realm.beginTransaction();
                            if (config != null) {
                                config.setUser(server.getUsername());
                                config.setHostname(server.getHost());
                                config.setActiveState(server.isActiveConfig());
                                config.setLatency(server.getPing());
                                config.setFreeFlag(false);
                                realm.insertOrUpdate(server);
                            } else {
                                realm.insert(server);
                            }

                            realm.commitTransaction();
                            if (server != null) {
                                servers.add(server);
                            }
                        } catch (Exception ex) {

                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                        }
                    }

                    try {
                        // Remove stored servers that the server list no longer contains
                        if (servers != null && servers.size() > 0) {
                            List<ServerConfig> serverList = realm.where(ServerConfig.class).findAll();

                            for (final ServerConfig server : serverList) {
                                boolean insideListFlag = false;
                                for (ServerConfig fetchedServer : servers) {
                                    // Rows are matched by address, the same value used for the "ip"
                                    // lookup when saving.
                                    if (server.getAddress().equals(fetchedServer.getAddress())) {
                                        insideListFlag = true;
                                        break;
                                    }
                                }

                                if (!insideListFlag) {
                                    // Each stale row is deleted in its own executeTransaction,
                                    // looked up again by "ip" inside it.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            RealmQuery<ServerConfig> query = realm.where(ServerConfig.class);
                                            query.equalTo("ip", server.getAddress());
                                            ServerConfig config = query.findFirst();
                                            config.deleteFromRealm();
                                        }
                                    });
                                }
                            }
                        }

                        // After syncing, a random unflagged server is shown as the default choice.
                        ServerConfig server = pickRandomServer();
                        if (server != null) {
                            binding.serverLogo.setBackgroundResource(server.getPing());
                            binding.serverNameText.setText(server.getHost());

                            if (connectPending) {
                                connectToServer(server);
                                connectPending = false;
                            }
                        }

                        AppUtils.dismissProgress();
                    } catch (Exception ex) {

                    }

                } else {
                    AppUtils.dismissProgress();
                    // The failure toast appears only while the fragment is attached to a context.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Failed to retrieve servers!", Toast.LENGTH_SHORT).show();
                }
                AppUtils.dismissProgress();
            }

            @Override
            public void onFailure(Call<ServerList> call, Throwable t) {
                // A network failure only hides the progress; no message is shown.
                AppUtils.dismissProgress();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        vpnService.unbind();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(getActivity());

        // If an entry dialog is open, its text is logged and the dialog dismissed; otherwise a
        // null entry is logged.
        if (entryDialog != null) {
            VpnLogger.log("VPNProfileList", "mDialogEntry", entryEditText.getText().toString());
            entryDialog.dismiss();
            entryDialog = null;
        } else {
            VpnLogger.log("VPNProfileList", "mDialogEntry", null);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // The receiver was created in onViewCreated, which runs before onStart, so it is
            // non-null here; onStop unregisters it.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(vpnErrorReceiver, new IntentFilter("app.onionvpn.VPN_ERRORS"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(vpnErrorReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = Prefs.getInstance(getActivity());
        // States 4, 5 and 6 switch to the connecting, connected and disconnected UI; any other
        // state leaves the UI unchanged.
        vpnService = new VpnServiceConnection(getActivity(), false) {
            @Override
            public void onStateChanged(OpenVpnService service) {
                if (vpnService.service.getConnectionState() == 4) {
                    showConnectingState();
                } else if (vpnService.service.getConnectionState() == 5) {
                    showConnectedState();
                } else if (vpnService.service.getConnectionState() == 6) {
                    showDisconnectedState();
                }
            }
        };
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here so that onStart has a receiver to register.
        vpnErrorReceiver = new VpnErrorReceiver();
        Prefs.getInstance(getActivity());
        binding.serverNameLayout.setOnClickListener(this);
        binding.connectButton.setOnClickListener(this);
        binding.menuButton.setOnClickListener(this);
        binding.menuLeftBinding.crossButton.setOnClickListener(this);
        binding.menuLeftBinding.logoutButton.setOnClickListener(this);
        binding.menuLeftBinding.aboutUsText.setOnClickListener(this);
        binding.overlay.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the server fetch, then restores persisted UI state: server name (default "Select
        // Server"), icon, picker position and connection flag.
        fetchServers();
        String app_version = "1.0.1";
        binding.menuLeftBinding.appVersionText.setText("App version: " + app_version);
        String uuid = Prefs.getInstance(getActivity()).getString("pre_uuid", "");
        userName = Prefs.getInstance(getActivity()).getString("pre_user_name", "");
        String password_plain = Prefs.getInstance(getActivity()).getString("pre_password_firebase", "");
        String password_ovpn = Prefs.getInstance(getActivity()).getString("pre_password", "");
        serverName = Prefs.getInstance(getActivity()).getString("pre_server_name", "Select Server");
        serverIcon = Prefs.getInstance(getActivity()).getInt("pre_server_icon", 0);
        serverPosition = Prefs.getInstance(getActivity()).getInt("pre_server_position", 0);
        isConnected = Prefs.getInstance(getActivity()).getBoolean("pre_is_connected", false);
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        String startDateStr = Prefs.getInstance(getActivity()).getString("pre_created_date", "0");
        String expiryDateStr = Prefs.getInstance(getActivity()).getString("pre_expiry_date", "0");

        Boolean trialFlag = Prefs.getInstance(getActivity()).getBoolean("pre_is_trial", false);
        // Trial users get a hidden header; others are greeted with the stored user name.
        if (trialFlag) {
            String trialExpiry = Prefs.getInstance(getActivity()).getString("pre_trial_expiry", "0");
            binding.headerText.setVisibility(View.INVISIBLE);
        } else {
            binding.headerText.setText("Welcome, " + userName);
        }

        binding.serverNameText.setText(serverName);

        // 0 is the default when no icon was saved, so in that case no background is set.
        if (serverIcon > 0)
            binding.serverLogo.setBackgroundResource(serverIcon);

        boolean reconnectFlag = Prefs.getInstance(getActivity()).getBoolean("pre_reconnect", false);
        binding.menuLeftBinding.reconnectCheckBox.setChecked(reconnectFlag);
        // Each toggle is written to "pre_reconnect"; logout resets it to false.
        binding.menuLeftBinding.reconnectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.getInstance(getActivity()).putBoolean("pre_reconnect", isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here, before onActivityCreated fetches servers or any click reads Realm.
        realm = Realm.getDefaultInstance();
        com.google.firebase.firestore.FirebaseFirestoreSettings.Builder settingsBuilder = new com.google.firebase.firestore.FirebaseFirestoreSettings.Builder();
        // Firestore local persistence is disabled, and the settings are applied right after
        // getInstance.
        settingsBuilder.setPersistenceEnabled(false);
        com.google.firebase.firestore.FirebaseFirestoreSettings firestoreSettings = settingsBuilder.build();
        firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
        firestore.setFirestoreSettings(firestoreSettings);
    }

    /**
     * Clears the flag on every working entry inside one transaction, reusing an open one if
     * present; the commit ends it either way.
     */
    private void resetServerStates() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        for (int i = 0; i < servers.size(); i++) {
            ServerConfig config = servers.get(i);
            config.setFreeFlag(false);
            servers.set(i, config);
        }
        realm.commitTransaction();
    }

    private ServerConfig pickRandomServer() {
        try {
            // Refills from every stored row when the working list is empty. An empty Realm leaves
            // it empty, and the check below then returns null.
            if (servers == null || servers.size() == 0) {
                servers = new ArrayList<>();
                RealmQuery<ServerConfig> query = realm.where(ServerConfig.class);
                RealmResults<ServerConfig> response = query.findAll();
                for (ServerConfig server : response) {
                    servers.add(server);
                }
            }

            // allFree stays true when every entry is flagged or the list is empty. Returning null
            // in that case guarantees the draw loop below has an unflagged entry to stop on.
            boolean allFree = true;
            for (ServerConfig config : servers) {
                if (!config.isFree()) {
                    allFree = false;
                    break;
                }
            }

            if (allFree) {
                return null;
            }

            int min = 0;
            // range equals the list size: with 3 servers, nextInt(3) yields 0, 1 or 2.
            int max = servers.size() - 1;
            int range = (max - min) + 1;
            ServerConfig config = new ServerConfig();
            boolean needRandom = true;
            // Keep drawing until a server that is not marked is found
            while (needRandom) {
                int random = new Random().nextInt(range) + min;
                config = servers.get(random);
                if (!config.isFree())
                    needRandom = false;
            }

            if (config == null) {
                resetServerStates();
            }

            return config;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Resets the reconnect, connection, position and trial preferences at once and closes the
     * drawer. 500 ms later, on this thread's Handler, it clears the login flags, disconnects,
     * starts ActivityStart and finishes this activity.
     */
    private void logout() {
        Prefs.getInstance(getActivity()).putBoolean("pre_reconnect", false);
        Prefs.getInstance(getActivity()).putBoolean("pre_is_connected", false);
        Prefs.getInstance(getActivity()).putInt("pre_server_position", 0);
        Prefs.getInstance(getActivity()).putBoolean("pre_is_trial", false);
        binding.drawerLayout.closeDrawer(Gravity.START);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Prefs.getInstance(getActivity()).putBoolean("pre_user_is_login", false);
                Prefs.getInstance(getActivity()).putBoolean("pre_demo_login", false);
                showDisconnectedState();
                ActivityStart.start(getActivity());
                getActivity().finish();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivMenu:
                binding.drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.btnLogout:
                logout();
                break;
            case R.id.ibCross:
                binding.drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.tvAboutUs:
                binding.drawerLayout.closeDrawer(Gravity.START);
                ((RegistrationActivity) getActivity()).replaceFragment(AboutUsFragment.newInstance());
                break;

            case R.id.overlay:
                // An overlay tap cancels only while connecting; otherwise it is ignored.
                if (isConnecting) {
                    hideVpnOverlay();
                    showDisconnectedState();
                }
                break;

            case R.id.btnConnectDisconnect:
                // The overlay is hidden first. If connecting or connected, the tap disconnects.
                // Otherwise a random unflagged server is picked and connected only when a network
                // is available.
                hideVpnOverlay();
                if (isConnecting) {
                    showDisconnectedState();
                } else if (isConnected) {
                    showDisconnectedState();
                } else {
                    selectedServer = pickRandomServer();
                    if (selectedServer == null) {
                        AppUtils.showToast(getActivity(), "No server available, contact administrator");
                        return;
                    }
                    if (isNetworkAvailable()) {
                        connectToServer(selectedServer);
                    } else {
                        AppUtils.showToast(getActivity(), "Check your internet connection");
                    }
                }
                break;

            case R.id.llServerName:
                // With no stored servers, the tap fetches the list instead of opening the picker.
                if (realm.where(ServerConfig.class).findAll().size() == 0) {
                    fetchServers();
                } else {
                    showServerPicker();
                }
        }
    }

    /**
     * Builds one UserProfile per stored row in Realm result order, so the picker index selects the
     * matching profile. The dialog opens at the last saved position.
     */
    private void showServerPicker() {
        RealmResults<ServerConfig> response = realm.where(ServerConfig.class).findAll();
        final List<UserProfile> profiles = new ArrayList<>();
        for (final ServerConfig config : response) {
            UserProfile profile = new UserProfile(config.getHost(), config.getPing(),
                    config.getAddress(), config.getUsername(), false, config.getAddress(), config.isActiveConfig());
            profile.setVerified(config.isPremium());
            profiles.add(profile);
        }

        AppSpinnerDialog appSpinnerDialog = AppSpinnerDialog.newInstance(serverPosition, profiles, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Disconnects and saves the index as "pre_server_position". It then clears the
                // premium flag on every stored row, one transaction each, and sets it on the row
                // whose "ip" equals the profile's getPassword() value. Finally it connects to a
                // new ServerConfig built from the profile.
                final UserProfile userProfile = profiles.get(index);
                showDisconnectedState();
                serverPosition = index;
                serverIcon = userProfile.getLevel();
                Prefs.getInstance(getActivity()).putInt("pre_server_position", index);
                binding.serverNameText.setText(userProfile.getUsername());

                RealmQuery<ServerConfig> mainQuery = realm.where(ServerConfig.class);
                RealmResults<ServerConfig> mainResult = mainQuery.findAll();
                for (ServerConfig config : mainResult) {
                    if (!realm.isInTransaction()) {
                        realm.beginTransaction();
                    }
                    config.setPremiumFlag(false);
                    realm.commitTransaction();
                }

                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }

                RealmQuery<ServerConfig> query = realm.where(ServerConfig.class);
                query.equalTo("ip", userProfile.getPassword());
                ServerConfig config = query.findFirst();
                config.setPremiumFlag(true);
                realm.commitTransaction();
                selectedServer = new ServerConfig(userProfile.getUsername(), userProfile.getPassword(), true, userProfile.isSubscribed(), userProfile.getToken());
                connectToServer(selectedServer);
                binding.serverLogo.setBackgroundResource(serverIcon);
            }
        });

        appSpinnerDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * The shown overlay is clickable, letting onClick cancel an attempt in progress.
     */
    protected void showVpnOverlay() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.overlay.setVisibility(View.VISIBLE);
    }

    protected void hideVpnOverlay() {
        binding.progressBar.setVisibility(View.GONE);
        binding.overlay.setVisibility(View.GONE);
    }
}
