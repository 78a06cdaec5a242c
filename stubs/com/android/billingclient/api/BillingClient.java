// Stand-in for Play Billing's BillingClient. It connects at once and answers as an unpaid user:
// no purchases and no products unless a test fills the static lists, and a purchase flow always
// ends as canceled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Purchases that queryPurchases returns, by sku type; empty unless a test adds some. */
    public static final Map<String, List<Purchase>> purchases = new HashMap<>();
    /** Products that querySkuDetailsAsync may return; empty unless a test adds some. */
    public static final List<SkuDetails> skuDetails = new ArrayList<>();
    /** Response code of isFeatureSupported; 0 = supported. */
    public static int featureResponseCode = 0;
    /** Response code of queryPurchases; 0 = OK. */
    public static int purchasesResponseCode = 0;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Checks nothing, unlike the real build(), which throws when no purchases listener is set
         * or enablePendingPurchases() was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** Reports OK at once. */
    public void startConnection(BillingClientStateListener stateListener) {
        // Answers synchronously, whereas the real client binds to the Play service and reports
        // later.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    /** The flow is not completed, so it reports USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Reports through the listener before returning and shows no UI, unlike the real purchase
        // screen.
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED);
        if (listener != null) {
            listener.onPurchasesUpdated(canceled, new ArrayList<Purchase>());
        }
        return canceled;
    }

    /** OK with the test-set products whose sku was asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : skuDetails) {
            if (params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(featureResponseCode);
    }

    /** A fresh mutable copy of the test-set purchases of that type. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = purchases.get(skuType);
        return new Purchase.PurchasesResult(purchasesResponseCode, found == null ? new ArrayList<Purchase>() : new ArrayList<>(found));
    }
}
