// Stand-in for Play Billing's BillingFlowParams (shortened name e_2): sku details and old skus.
package com.android.billingclient.api;

import java.util.ArrayList;

public class e_2 {
    final k skuDetails;
    final ArrayList<String> oldSkus;

    private e_2(k skuDetails, ArrayList<String> oldSkus) {
        this.skuDetails = skuDetails;
        this.oldSkus = oldSkus;
    }

    /** newBuilder */
    public static b_2 j() {
        return new b_2();
    }

    public static class b_2 {
        private k skuDetails;
        private ArrayList<String> oldSkus;

        /** setSkuDetails */
        public b_2 a(k skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** setOldSkus */
        public b_2 a(ArrayList<String> oldSkus) {
            this.oldSkus = oldSkus;
            return this;
        }

        /** build */
        public e_2 a() {
            return new e_2(skuDetails, oldSkus);
        }
    }
}
