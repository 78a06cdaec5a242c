// Stand-in for Play Billing's Purchase: only the sku is kept.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;

    /**
     * Takes the sku directly, whereas Play Billing's constructor takes purchase JSON and a
     * signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + "}";
    }

    public static class PurchasesResult {
        private final int code;
        private final List<Purchase> purchases;

        public PurchasesResult(int code, List<Purchase> purchases) {
            this.code = code;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return code;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
