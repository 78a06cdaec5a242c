// Stand-in for Play Billing's BillingClient (shortened name b_2). It connects at once and
// answers as an unpaid user: no purchases and no products unless a test fills the static lists,
// and a purchase flow always ends as canceled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    /** Purchases that queryPurchases returns, by sku type; empty unless a test adds some. */
    public static final Map<String, List<h>> purchases = new HashMap<>();
    /** Products that querySkuDetailsAsync may return; empty unless a test adds some. */
    public static final List<k> skuDetails = new ArrayList<>();
    /** Response code of isFeatureSupported; 0 = supported. */
    public static int featureResponseCode = 0;
    /** Response code of queryPurchases; 0 = OK. */
    public static int purchasesResponseCode = 0;

    private final j listener;

    private b_2(j listener) {
        this.listener = listener;
    }

    /** newBuilder */
    public static b_3 a(Context context) {
        return new b_3();
    }

    public static class b_3 {
        private j listener;

        /** setListener */
        public b_3 a(j listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public b_3 b() {
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(listener);
        }
    }

    private static f_2 result(int code) {
        return f_2.b().a(code).a();
    }

    /** startConnection: reports OK at once. */
    public void a(d_2 stateListener) {
        stateListener.a(result(0));
    }

    /** launchBillingFlow: the flow is not completed, so it reports USER_CANCELED (1). */
    public f_2 a(Activity activity, e_2 params) {
        f_2 canceled = result(1);
        if (listener != null) {
            listener.a(canceled, new ArrayList<h>());
        }
        return canceled;
    }

    /** querySkuDetailsAsync: OK with the test-set products whose sku was asked for. */
    public void a(l params, m responseListener) {
        List<k> found = new ArrayList<>();
        for (k details : skuDetails) {
            if (params.skus.contains(details.b())) {
                found.add(details);
            }
        }
        responseListener.a(result(0), found);
    }

    /** isFeatureSupported */
    public f_2 a(String feature) {
        return result(featureResponseCode);
    }

    /** queryPurchases: a fresh mutable copy of the test-set purchases of that type. */
    public h.a_2 b(String skuType) {
        List<h> found = purchases.get(skuType);
        return new h.a_2(purchasesResponseCode, found == null ? new ArrayList<h>() : new ArrayList<>(found));
    }
}
