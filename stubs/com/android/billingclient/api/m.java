// Stand-in for Play Billing's SkuDetailsResponseListener (shortened name m).
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(f_2 result, List<k> skuDetails);
}
