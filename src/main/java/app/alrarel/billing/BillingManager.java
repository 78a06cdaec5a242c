/*
 * Wraps one Play Billing client in a lazily created singleton. initialize builds the client and
 * connects, then resets the listener and queries the purchases already owned. Every later
 * operation goes through executeWhenConnected, which runs the work at once while the connected
 * flag is set, or else starts a new connection and runs it only after setup reports OK. Results
 * from the purchase flow and from the purchase query both arrive in onPurchasesUpdated, which
 * forwards successful lists to the single PurchaseListener. initialize must run before any other
 * method, because they use billingClient and listener directly.
 */
package app.alrarel.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Static, so it is built once and survives later getInstance calls; its purchase listener is
     * the instance that first ran initialize.
     */
    static BillingClient billingClient;
    public static String TAG = "view";
    private static BillingManager instance;
    /**
     * Set true by a successful setup and false on service disconnect; it decides whether
     * executeWhenConnected runs the work directly or reconnects first.
     */
    private boolean connected;
    private PurchaseListener listener;
    private Activity activity;
    /**
     * Last setup response code, written on every setup callback, whether setup succeeded or not.
     */
    private int responseCode;

    private final List<Purchase> purchases = new ArrayList();

    private BillingManager() {}

    /**
     * Only an OK query result reaches the listener. It is repackaged as a synthetic OK
     * BillingResult, so the query path and the live purchase path share onPurchasesUpdated.
     */
    private void handlePurchaseResult(Purchase.PurchasesResult purchasesResult) {
        if (billingClient == null || purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing client was null or result code (" + purchasesResult.getResponseCode() + ") was bad - quitting");
            return;
        }
        Log.d(TAG, "Query inventory was successful.");
        this.purchases.clear();
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchasesResult.getPurchasesList());
    }

    /**
     * Callback for the owner of the manager. onPurchasesReset fires after each successful
     * connection started by initialize, before the query results arrive through onPurchasesLoaded.
     */
    public interface PurchaseListener {
        void onPurchasesLoaded(List<Purchase> list) ;

        void onPurchasesReset();
    }

    /**
     * When the service has dropped, the work waits behind a fresh connection. If that setup fails,
     * the runnable never runs and no error reaches the caller.
     */
    private void executeWhenConnected(final Runnable onConnected) {
        if (this.connected) {
            onConnected.run();
        } else {
            startConnection(onConnected);
        }
    }

    private void startConnection(final Runnable onConnected) {
        // Each call registers a new state listener. The runnable is invoked only on an OK setup,
        // so a failed setup drops it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    onConnected.run();
                }
                responseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }


    /**
     * Creation is lazy and unsynchronized, so first calls should come from a single thread.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initialize(Activity context, PurchaseListener purchaseListener) {
        // The client is built once with this object as its purchase listener. A later initialize
        // with another Activity keeps the first client but swaps in the new activity and listener.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        this.listener = purchaseListener;
        this.activity = context;
        // Always starts a connection, even when one is already up, so every initialize triggers a
        // reset followed by a fresh purchase query.
        startConnection(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesReset();
                queryPurchases();
            }
        });
    }

    /**
     * Called by the billing client with purchase-flow results, and by handlePurchaseResult with
     * query results. An OK code passes the whole list to the listener. USER_CANCELED and every
     * other code are only logged, so the listener hears nothing on failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchaseList) {
            }
            this.listener.onPurchasesLoaded(purchaseList);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
        }
    }

    /**
     * The flow's outcome does not come back from this call; it arrives later through
     * onPurchasesUpdated.
     */
    public void launchPurchaseFlow(final SkuDetails skuDetails, final ArrayList<String> oldSkus, String accountId) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                Log.d(BillingManager.TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));

                // A null oldSkus means a fresh purchase. Otherwise the SKUs go to setOldSkus, so
                // the new SKU replaces them.
                if (oldSkus == null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                } else {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setOldSkus(oldSkus).build());
                }
            }
        });
    }

    /**
     * skuType is the billing type string, for example inapp or subs. The caller's listener
     * receives the raw result and list unchanged.
     */
    public void querySkuDetails(final String skuType, final List<String> skuList, final SkuDetailsResponseListener onSkuDetailsResponseListener) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        onSkuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Needs billingClient to exist. Any non-OK answer is logged and reported as false.
     */
    public boolean areSubscriptionsSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return true;
        }
        return false;
    }

    /**
     * Queries in-app purchases first. When subscriptions are supported, it appends the
     * subscription purchases to the same result list before passing it to handlePurchaseResult.
     * The combined result keeps the in-app response code. A failed in-app query therefore discards
     * the subscriptions as well, while a failed subscription query drops only the subscriptions.
     */
    public void queryPurchases() {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                Log.i(BillingManager.TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                if (areSubscriptionsSupported()) {
                    Log.i(BillingManager.TAG, "areSubscriptionsSupported");
                    // The elapsed time in the next log is measured from the start of the in-app
                    // query, so it covers both queries.
                    Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
                    Log.i(BillingManager.TAG, "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                    StringBuilder append = new StringBuilder().append("Querying subscriptions result code: ");
                    Log.i(BillingManager.TAG, append.append(subscriptionResult.getResponseCode()).append(" res: ").append(subscriptionResult.getPurchasesList().size()).toString());
                    if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(BillingManager.TAG, "PurchasesList size " + subscriptionResult.getPurchasesList().size());
                        // Adds to the in-app result's own list; for example, 2 in-app purchases
                        // and 1 subscription give the listener a list of 3.
                        purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    } else {
                        Log.e(BillingManager.TAG,
                                "Got an error response trying to query subscription purchases");
                    }
                } else {
                    // With no subscription support, the only check left is the in-app code, which
                    // is logged here and checked again in handlePurchaseResult.
                    if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(BillingManager.TAG, "Skipped subscription purchases query since they are not supported");
                    } else {
                        Log.w(BillingManager.TAG, "queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                    }
                }
                // Runs in both branches; handlePurchaseResult rejects a non-OK in-app code, and in
                // that case the listener is not called.
                handlePurchaseResult(purchasesResult);
            }
        });
    }
}
