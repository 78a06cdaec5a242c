package app.alrarel.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements j {
    static b_2 billingClient;
    public static String TAG = "view";
    private static BillingManager instance;
    private boolean connected;
    private PurchaseListener listener;
    private Activity activity;
    private int responseCode;

    private final List<h> purchases = new ArrayList();

    private BillingManager() {}

    private void handlePurchaseResult(h.a_2 purchasesResult) {
        if (billingClient == null || purchasesResult.c() != 0) {
            Log.w(TAG, "Billing client was null or result code (" + purchasesResult.c() + ") was bad - quitting");
            return;
        }
        Log.d(TAG, "Query inventory was successful.");
        this.purchases.clear();
        f_2.b_2 builder =  f_2.b();
        builder.a(0);
        a(builder.a(), purchasesResult.b());
    }

    public interface PurchaseListener {
        void onPurchasesLoaded(List<h> list) ;

        void onPurchasesReset();
    }

    private void executeWhenConnected(final Runnable onConnected) {
        if (this.connected) {
            onConnected.run();
        } else {
            startConnection(onConnected);
        }
    }

    private void startConnection(final Runnable onConnected) {
        billingClient.a(new d_2() {
            @Override
            public void a(f_2 billingResult) {
                if (billingResult.a() == 0) {
                    connected = true;
                    onConnected.run();
                }
                responseCode = billingResult.a();
            }

            @Override
            public void a() {
                connected = false;
            }
        });
    }


    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initialize(Activity context, PurchaseListener purchaseListener) {
        if (billingClient == null) {
            b_2.b_3 billingClientBuilder = b_2.a(context);
            billingClientBuilder.a(this);
            billingClientBuilder.b();
            billingClient = billingClientBuilder.a();
        }
        this.listener = purchaseListener;
        this.activity = context;
        startConnection(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesReset();
                queryPurchases2();
            }
        });
    }

    @Override
    public void a(f_2 billingResult, List<h> purchaseList) {
        if (billingResult.a() == 0) {
            for (h purchase : purchaseList) {
            }
            this.listener.onPurchasesLoaded(purchaseList);
        } else if (billingResult.a() == 1) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.a());
        }
    }

    public void launchPurchaseFlow(final k skuDetails, final ArrayList<String> oldSkus, String accountId) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                Log.d(BillingManager.TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));

                if (oldSkus == null) {
                    e_2.b_2 events = e_2.j();
                    events.a(skuDetails);
                    billingClient.a(activity, events.a());
                } else {
                    e_2.b_2 events2 = e_2.j();
                    events2.a(skuDetails);
                    events2.a(oldSkus);
                    billingClient.a(activity, events2.a());
                }
            }
        });
    }

    public void querySkuDetails(final String skuType, final List<String> skuList, final m onSkuDetailsResponseListener) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                b_2 billingClient2 = billingClient;
                l.b_2 builder = l.c();
                builder.a(skuList);
                builder.a(skuType);
                billingClient2.a(builder.a(), new m() {
                    @Override
                    public void a(f_2 billingResult, List<k> skuDetailsList) {
                        onSkuDetailsResponseListener.a(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    public boolean areSubscriptionsSupported2() {
        f_2 responseCode = billingClient.a("subscriptions");
        if (responseCode.a() != 0) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode.a());
        }
        if (responseCode.a() == 0) {
            return true;
        }
        return false;
    }

    public void queryPurchases2() {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                h.a_2 purchasesResult = billingClient.b("inapp");
                Log.i(BillingManager.TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                if (areSubscriptionsSupported2()) {
                    Log.i(BillingManager.TAG, "areSubscriptionsSupported");
                    h.a_2 subscriptionResult = billingClient.b("subs");
                    Log.i(BillingManager.TAG, "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                    StringBuilder append = new StringBuilder().append("Querying subscriptions result code: ");
                    Log.i(BillingManager.TAG, append.append(subscriptionResult.c()).append(" res: ").append(subscriptionResult.b().size()).toString());
                    if (subscriptionResult.c() == 0) {
                        Log.i(BillingManager.TAG, "PurchasesList size " + subscriptionResult.b().size());
                        purchasesResult.b().addAll(subscriptionResult.b());
                    } else {
                        Log.e(BillingManager.TAG,
                                "Got an error response trying to query subscription purchases");
                    }
                } else {
                    if (purchasesResult.c() == 0) {
                        Log.i(BillingManager.TAG, "Skipped subscription purchases query since they are not supported");
                    } else {
                        Log.w(BillingManager.TAG, "queryPurchases() got an error response code: " + purchasesResult.c());
                    }
                }
                handlePurchaseResult(purchasesResult);
            }
        });
    }
}
