// Stand-in for Play Billing's BillingResult: a response code.
package com.android.billingclient.api;

/**
 * Carries only the response code, with no debug message, unlike Play Billing's BillingResult.
 */
public class BillingResult {
    private final int code;

    private BillingResult(int code) {
        this.code = code;
    }

    public int getResponseCode() {
        return code;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int code;

        public Builder setResponseCode(int code) {
            this.code = code;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(code);
        }
    }
}
