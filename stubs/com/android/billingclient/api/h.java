// Stand-in for Play Billing's Purchase (shortened name h): only the sku is kept.
package com.android.billingclient.api;

import java.util.List;

public class h {
    private final String sku;

    public h(String sku) {
        this.sku = sku;
    }

    /** getSku */
    public String d() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + "}";
    }

    /** Stand-in for Purchase.PurchasesResult. */
    public static class a_2 {
        private final int code;
        private final List<h> purchases;

        public a_2(int code, List<h> purchases) {
            this.code = code;
            this.purchases = purchases;
        }

        /** getResponseCode */
        public int c() {
            return code;
        }

        /** getPurchasesList */
        public List<h> b() {
            return purchases;
        }
    }
}
