// Stand-in for Play Billing's BillingClientStateListener (shortened name d_2).
package com.android.billingclient.api;

public interface d_2 {
    /** onBillingSetupFinished */
    void a(f_2 result);

    /** onBillingServiceDisconnected */
    void a();
}
