/*
 * Exercises the billing manager and the subscription list adapter against a billing client. That
 * client's purchases, product details and response codes are static fields the tests set directly.
 * The manager reports to a listener whose calls are recorded in events. Each test sets the
 * client's state, calls the manager, and compares the recorded events or the adapter's rows and
 * flags.
 */
package app.alrarel;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.alrarel.billing.BillingManager;
import app.alrarel.sku.SkuListAdapter;
import com.android.billingclient.api.*;
import com.quick.vpn.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * JUnit makes a new instance per test, so events and activity start fresh. The client's static
     * state does not reset on its own, so reset() below clears it.
     */
    final List<Object> events = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final BillingManager bm = BillingManager.getInstance();
    final SkuDetails s1 = new SkuDetails("s1", "T1", "$1"), s2 = new SkuDetails("s2", "T2", "$2");

    @Before public void reset() {
        // With code 0, both the feature check and the purchase queries succeed. Tests change these
        // codes to force the other paths.
        BillingClient.purchases.clear(); BillingClient.skuDetails.clear();
        BillingClient.featureResponseCode = 0; BillingClient.purchasesResponseCode = 0;
    }

    /**
     * Purchase lists are recorded by their toString and resets as the word "reset", so one list
     * comparison checks both order and content.
     */
    void init() {
        bm.initialize(activity, new BillingManager.PurchaseListener() {
            public void onPurchasesLoaded(List<Purchase> l) { events.add(l.toString()); }
            public void onPurchasesReset() { events.add("reset"); }
        });
    }

    @Test public void initializeResetsThenLoadsPurchases() {
        BillingClient.purchases.put("inapp", asList(new Purchase("i1")));
        BillingClient.purchases.put("subs", asList(new Purchase("s1")));
        init();
        // The reset comes before the load, and the in-app purchase is listed ahead of the
        // subscription.
        assertEquals(asList("reset", "[Purchase{sku=i1}, Purchase{sku=s1}]"), events);
    }

    @Test public void querySkuDetailsHandsProductsToListener() {
        init();
        // Added after init, so the details can come only from the query itself.
        BillingClient.skuDetails.addAll(asList(s1, s2));
        List<Object> got = new ArrayList<>();
        bm.querySkuDetails("subs", asList("s2"), (r, l) -> got.addAll(l));
        // Only the requested id comes back, even though the client knows both.
        assertEquals(asList(s2), got);
    }

    @Test public void purchaseFlowNotCompletedLoadsNothing() {
        // events is cleared to drop what init recorded, so only the effects of the launches are
        // checked.
        init(); events.clear();
        bm.launchPurchaseFlow(s1, null, "a");
        bm.launchPurchaseFlow(s1, new ArrayList<>(asList("old")), "a");
        assertEquals(asList(), events);
        // Each launch, one with no old skus and one with a list, logs a cancellation under the
        // "view" tag. That makes two in all, and no purchases are reloaded.
        long cancelled = ShadowLog.getLogsForTag("view").stream()
                .filter(l -> l.msg.contains("user cancelled")).count();
        assertEquals(2, cancelled);
    }

    @Test public void subscriptionsSupportedByFeatureCode() {
        init();
        assertTrue(bm.areSubscriptionsSupported());
        // Any code other than 0 here makes the manager report no support.
        BillingClient.featureResponseCode = 3;
        assertFalse(bm.areSubscriptionsSupported());
    }

    @Test public void badPurchasesResultLoadsNothing() {
        init(); events.clear();
        BillingClient.purchases.put("subs", asList(new Purchase("s1")));
        BillingClient.purchasesResponseCode = 6;
        bm.queryPurchases();          // subscription query error
        BillingClient.featureResponseCode = 3;
        bm.queryPurchases();          // unsupported, purchases error
        assertEquals(asList(), events);
    }

    @Test public void adapterShowsMarkAndPriceAndReportsClicks() {
        List<Integer> clicks = new ArrayList<>();
        SkuListAdapter a = new SkuListAdapter(asList(s1, s2), clicks::add);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(a);
        // The first layout creates and binds both rows; the second rebinds them after the purchase
        // is set.
        layout(rv);
        a.setPurchases(asList(new Purchase("s2")));
        layout(rv);
        // Each title is the product's title followed by a mark, chosen by whether a purchase has
        // that sku.
        assertEquals("T1未订阅", text(rv, 0, R.id.title));
        assertEquals("T2已订阅", text(rv, 1, R.id.title));
        assertEquals("$2", text(rv, 1, R.id.price));
        assertEquals(asList(false, true), asList(a.isSubscribed(0), a.isSubscribed(1)));
        // getSkuIds lists the purchased skus, not all the products.
        assertEquals(asList("s2"), a.getSkuIds());
        rv.getChildAt(1).performClick();
        assertEquals(asList(1), clicks);
        // setPurchases replaces the earlier list rather than adding to it.
        a.setPurchases(asList(new Purchase("s1")));
        assertEquals(asList("s1"), a.getSkuIds());
        assertFalse(a.isSubscribed(1));
    }

    static void layout(RecyclerView rv) {
        // An exact 1000 by 1000 size lets the list lay out its rows without being attached to a
        // window.
        int spec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1000, 1000);
    }

    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
