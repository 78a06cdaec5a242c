// Stand-in for Play Billing's BillingResult (shortened name f_2): a response code.
package com.android.billingclient.api;

public class f_2 {
    private final int code;

    private f_2(int code) {
        this.code = code;
    }

    /** getResponseCode */
    public int a() {
        return code;
    }

    /** newBuilder */
    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        private int code;

        /** setResponseCode */
        public b_2 a(int code) {
            this.code = code;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(code);
        }
    }
}
