// Stand-in for Play Billing's PurchasesUpdatedListener (shortened name j).
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void a(f_2 result, List<h> purchases);
}
