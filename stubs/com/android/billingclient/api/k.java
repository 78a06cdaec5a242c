// Stand-in for Play Billing's SkuDetails (shortened name k): sku, title and price.
package com.android.billingclient.api;

public class k {
    private final String sku;
    private final String title;
    private final String price;

    public k(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    /** getSku */
    public String b() {
        return sku;
    }

    /** getTitle */
    public String d() {
        return title;
    }

    /** getPrice */
    public String a() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", title=" + title + ", price=" + price + "}";
    }
}
