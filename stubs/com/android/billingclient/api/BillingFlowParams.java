// Stand-in for Play Billing's BillingFlowParams: sku details and old skus.
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Holds the builder's sku details and old skus as given, with no checks on either.
 */
public class BillingFlowParams {
    final SkuDetails skuDetails;
    final ArrayList<String> oldSkus;

    private BillingFlowParams(SkuDetails skuDetails, ArrayList<String> oldSkus) {
        this.skuDetails = skuDetails;
        this.oldSkus = oldSkus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private ArrayList<String> oldSkus;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSkus(ArrayList<String> oldSkus) {
            this.oldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, oldSkus);
        }
    }
}
