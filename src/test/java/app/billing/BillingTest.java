package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallPlayerComplete;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.model.AdSettings;
import app.ads.model.BillingProduct;
import app.ads.model.ProductStore;
import app.billing.listeners.BillingHelper;
import app.ids.ResourceIds;
import app.inapp.BillingDetailActivity;
import app.inapp.BillingListActivity;

/** The plan list, opened by the remove-ads button; buying through the store; a paid plan. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ProductStore.getInstance().setProducts(new ArrayList<>());
        AdSettings.exitFullAdsFlag = AdSettings.fullAdsFlag = false;
    }

    private static BillingProduct product(String id, String type, String title, String price) {
        BillingProduct p = new BillingProduct();
        p.productId = id;
        p.billingType = type;
        p.productOfferText = title;
        p.productPrice = price;
        p.buttonText = "Buy " + title;
        return p;
    }

    /** The plan list as the player's completion screen opens it ("remove ads"). */
    private BillingListActivity openPlanList() {
        ProductStore.getInstance().setProducts(new ArrayList<>(Arrays.asList(
                product("sub.monthly", "monthly", "Monthly", "<b>$1.99</b>"),
                product("app.pro", "pro", "Lifetime", "$9.99"))));
        CallPlayerComplete complete = Robolectric.buildActivity(CallPlayerComplete.class).setup().get();
        complete.findViewById(R.id.playedremoveads).performClick();
        Intent intent = shadowOf(complete).getNextStartedActivity();
        assertEquals(BillingListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BillingListActivity.class, intent).setup().get();
    }

    @Test
    public void removeAdsOpensThePlanListWithTheProducts() {
        BillingListActivity list = openPlanList();
        assertEquals(View.VISIBLE, list.findViewById(ResourceIds.parentMonthly).getVisibility());
        assertEquals("Monthly", ((TextView) list.findViewById(ResourceIds.tv_monthly_title)).getText().toString());
        assertEquals("$1.99", ((TextView) list.findViewById(ResourceIds.tv_monthly_price)).getText().toString());
        assertEquals("Lifetime", ((TextView) list.findViewById(ResourceIds.tv_pro_title)).getText().toString());
        assertEquals(View.GONE, list.findViewById(ResourceIds.parentYearly).getVisibility());
    }

    @Test
    public void buyingThroughTheStoreLeavesTheUserUnpaid() {
        BillingListActivity list = openPlanList();
        list.findViewById(ResourceIds.btn_monthly).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        BillingDetailActivity page = Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();
        assertEquals("Buy Monthly", ((TextView) page.findViewById(R.id.btn_text)).getText().toString());

        page.findViewById(R.id.layoutPurchase).performClick();
        page.findViewById(R.id.btn_getPro).performClick();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(page.isFinishing());
        assertFalse(new BillingHelper(ctx).isMonthlySubscribed() || new BillingHelper(ctx).isProPurchased());
        assertFalse(AdSettings.exitFullAdsFlag || AdSettings.fullAdsFlag);
        assertFalse(AdSettings.isAdEnabled(ctx));
        assertTrue(Robolectric.buildActivity(CallPlayerComplete.class).setup().get().isOffline());
    }

    @Test
    public void aPaidPlanTurnsAdsOffUntilTheStoreReportsNoPurchase() {
        ctx.getSharedPreferences(BillingHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(BillingHelper.KEY_MONTHLY, true).commit();
        assertTrue(AdSettings.isAdEnabled(ctx));
        CallPlayerComplete complete = Robolectric.buildActivity(CallPlayerComplete.class).setup().get();
        assertFalse(complete.isOffline());

        // The plan page restores the states from the store's inventory, which holds no purchase.
        BillingListActivity list = openPlanList();
        list.findViewById(ResourceIds.parentMonthly).performClick();
        Robolectric.buildActivity(BillingDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        assertFalse(AdSettings.isAdEnabled(ctx));
        assertTrue(complete.isOffline());
    }
}
