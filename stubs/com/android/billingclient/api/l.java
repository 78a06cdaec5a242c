// Stand-in for Play Billing's SkuDetailsParams (shortened name l): skus and sku type.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class l {
    final List<String> skus;
    final String type;

    private l(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /** newBuilder */
    public static b_2 c() {
        return new b_2();
    }

    public static class b_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        /** setSkusList */
        public b_2 a(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** setType */
        public b_2 a(String type) {
            this.type = type;
            return this;
        }

        /** build */
        public l a() {
            return new l(skus, type);
        }
    }
}
