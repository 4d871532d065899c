/*
 * Runs the purchase flow end to end against a local engine server whose master config lists three
 * plans, and against IabHelper, whose stored purchases decide what the store answers. setUp points
 * the app at the server through the "engine_base_url" preference, launches it and waits until
 * ProductStore holds the plans. tearDown undoes every static it touched, so the next test starts
 * unpaid. Each test opens the plan list from the player's completion screen, opens a plan page and
 * taps a buy button. It then reads the result in three places: the thanks dialog, the
 * BillingHelper and AdSettings flags, and the settings tab's premium gates.
 */
package app.billing;

import static app.dashboard.DashboardManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.autocallrecorder.AppStartTest;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallPlayerComplete;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.calldorado.android.CalldoradoApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import app.ads.model.AdSettings;
import app.ads.model.ProductStore;
import app.billing.listeners.BillingHelper;
import app.dashboard.DashboardManager;
import app.ids.ResourceIds;
import app.inapp.BillingDetailActivity;
import app.inapp.BillingListActivity;
import app.recordings.list.Recordings;
import app.recordings.list.SettingsFragment;
import app.recordings.list.SettingsTest;
import server.EngineServer;
import util.IabHelper;

/** The plans of the master config, bought through the store stand-in; what a paid plan unlocks; the restore. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Product ids that the config lists and that IabHelper keys its purchases by; tearDown clears
     * all three.
     */
    private static final String MONTHLY = "sub.monthly", YEARLY = "sub.yearly", PRO = "app.pro";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private EngineServer engine;

    /**
     * Builds one entry of the config's "billing" array; the button text is "Buy " plus the title,
     * so the yearly plan gets "Buy Yearly", which a test reads back.
     */
    private static String plan(String id, String type, String title, String price) {
        return "{\"product_id\":\"" + id + "\",\"billing_type\":\"" + type + "\",\"product_offer_text\":\"" + title
                + "\",\"product_price\":\"" + price + "\",\"button_text\":\"Buy " + title + "\"}";
    }

    /** The app starts against the engine stand-in, whose master config lists the plans. */
    @Before
    public void setUp() throws Exception {
        Recordings.reset();
        // Running AsyncTask bodies inline on the calling thread makes the app's background work
        // finish before the next step under the paused looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        engine = new EngineServer();
        // commit rather than apply, so the launch below already reads the server's URL.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("engine_base_url", engine.baseUrl()).commit();
        // A fresh manager, so no campaign state from an earlier test carries over.
        DashboardManager.instance = new DashboardManager();
        // The monthly price carries HTML tags; the plan list is expected to show only the text,
        // "$1.99".
        engine.addConfig("{\"billing\":[" + plan(MONTHLY, "monthly", "Monthly", "<b>$1.99</b>") + ","
                + plan(YEARLY, "yearly", "Yearly", "$9.99") + "," + plan(PRO, "pro", "Lifetime", "$19.99") + "]}");
        // A returning user, who has been through the caller-ID module's opt-in.
        CalldoradoApplication.getInstance(ctx).getClientConfig().setOptinCompleted(true);
        AppStartTest.launch();
        // The config arrives on a server thread; waitFor pumps the main looper until the parsed
        // plans reach ProductStore.
        waitFor(() -> !ProductStore.getInstance().getProducts().isEmpty());
    }

    @After
    public void tearDown() {
        engine.stop();
        for (String sku : new String[]{MONTHLY, YEARLY, PRO}) {
            // A null payload removes the stored purchase, so every test starts with no plan
            // bought.
            IabHelper.setPurchase(sku, null);
        }
        ProductStore.getInstance().setProducts(new ArrayList<>());
        // These flags are static and are set by an honoured purchase or a restore; left on, they
        // would make the next test look paid.
        AdSettings.exitFullAdsFlag = AdSettings.nativeLargeFlag = AdSettings.fullAdsFlag = false;
        DashboardManager.instance = new DashboardManager();
    }

    /** The plan list as the player's completion screen opens it ("remove ads"). */
    private static BillingListActivity openPlanList() {
        CallPlayerComplete complete = Robolectric.buildActivity(CallPlayerComplete.class).setup().get();
        // The "remove ads" button must start the plan list; the started intent is replayed into a
        // real BillingListActivity.
        complete.findViewById(R.id.playedremoveads).performClick();
        Intent intent = shadowOf(complete).getNextStartedActivity();
        assertEquals(BillingListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BillingListActivity.class, intent).setup().get();
    }

    /** The page of the plan whose button is tapped in the plan list; its setup restores from the inventory. */
    private static BillingDetailActivity openPlan(int buttonId) {
        BillingListActivity list = openPlanList();
        list.findViewById(buttonId).performClick();
        // The plan page is built from the intent the list started, so extras the list sets reach
        // it; its setup restores from the inventory, which the restore test relies on.
        return Robolectric.buildActivity(BillingDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The thanks that a honoured purchase shows; its button closes the plan page. */
    private static void assertThanked(BillingDetailActivity page) {
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.billing_thanks), ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // The positive button must both dismiss the dialog and finish the plan page.
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(page.isFinishing());
    }

    /** What premium unlocks, as the settings tab shows it: no ads, no upgrade card, the password lock. */
    private void assertPremium(boolean paid) {
        TabbedActivity tabs = SettingsTest.openSettingsTab().get();
        SettingsFragment settings = SettingsTest.settingsOf(tabs);
        // isOffline is true for an unpaid user, so it is the inverse of paid.
        assertEquals(!paid, tabs.isOffline());
        assertEquals(paid ? View.GONE : View.VISIBLE, settings.getView().findViewById(R.id.adsbanner).getVisibility());
        assertEquals(paid ? View.GONE : View.VISIBLE, settings.getView().findViewById(R.id.cv_premium_layout).getVisibility());
        // The password switch is the paid-only gate: paid opens ChangePasswordActivity; unpaid
        // starts nothing, shows the upgrade message and leaves the switch off.
        SettingsTest.click(settings, R.id.sw_password);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        if (paid) {
            assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        } else {
            assertNull(next);
            assertEquals(ctx.getString(R.string.upgrade_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertFalse(((CompoundButton) settings.getView().findViewById(R.id.sw_password)).isChecked());
        }
    }

    @Test
    public void removeAdsOpensThePlanListWithTheConfigsPlans() {
        BillingListActivity list = openPlanList();
        assertEquals(View.VISIBLE, list.findViewById(ResourceIds.parentMonthly).getVisibility());
        assertEquals("Monthly", ((TextView) list.findViewById(ResourceIds.tv_monthly_title)).getText().toString());
        assertEquals("$1.99", ((TextView) list.findViewById(ResourceIds.tv_monthly_price)).getText().toString());
        assertEquals("Lifetime", ((TextView) list.findViewById(ResourceIds.tv_pro_title)).getText().toString());
        assertEquals(View.GONE, list.findViewById(ResourceIds.parentweekly).getVisibility());
    }

    @Test
    public void buyingWhileUnpaidLeavesEveryPremiumGateLocked() {
        BillingDetailActivity page = openPlan(ResourceIds.btn_yearly);
        assertEquals("Buy Yearly", ((TextView) page.findViewById(R.id.btn_text)).getText().toString());

        // Both buy buttons are tapped with no purchase stored; neither may show thanks, finish the
        // page or set any flag.
        page.findViewById(R.id.layoutPurchase).performClick();
        page.findViewById(R.id.btn_getPro).performClick();

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
        assertFalse(page.yearlySubscribed || page.proPurchased || AdSettings.nativeLargeFlag || AdSettings.fullAdsFlag);
        assertPremium(false);
    }

    @Test
    public void aCompletedYearlyPurchaseUnlocksPremium() {
        // An empty payload matches what the app sends, so the store answers with this purchase as
        // the app's own.
        IabHelper.setPurchase(YEARLY, "");
        BillingDetailActivity page = openPlan(ResourceIds.btn_yearly);
        // layoutPurchase buys the plan the page was opened for, here yearly, which sets
        // nativeLargeFlag.
        page.findViewById(R.id.layoutPurchase).performClick();
        assertThanked(page);
        assertTrue(new BillingHelper(ctx).isYearlySubscribed() && AdSettings.nativeLargeFlag);
        assertPremium(true);
    }

    @Test
    public void getProWithACompletedProPurchaseUnlocksPremium() {
        IabHelper.setPurchase(PRO, "");
        // The page is opened from the monthly button, yet btn_getPro buys the lifetime product:
        // the pro flag and fullAdsFlag are set, and the monthly subscription stays off.
        BillingDetailActivity page = openPlan(ResourceIds.btn_monthly);
        page.findViewById(R.id.btn_getPro).performClick();
        assertThanked(page);
        assertTrue(new BillingHelper(ctx).isProPurchased() && AdSettings.fullAdsFlag);
        assertFalse(new BillingHelper(ctx).isMonthlySubscribed());
        assertPremium(true);
    }

    /** The app sends an empty developer payload; a purchase that carries another is not the app's. */
    @Test
    public void aPurchaseCarryingAnotherPayloadIsRefused() {
        // Any payload other than the empty one fails the check, so no thanks shows and the flags
        // stay off.
        IabHelper.setPurchase(YEARLY, "another app's payload");
        BillingDetailActivity page = openPlan(ResourceIds.btn_yearly);
        page.findViewById(R.id.layoutPurchase).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new BillingHelper(ctx).isYearlySubscribed() || AdSettings.nativeLargeFlag);
        assertPremium(false);
    }

    @Test
    public void thePlanPageRestoresFromTheInventoryOnAndOff() {
        IabHelper.setPurchase(MONTHLY, "");
        // Only the monthly purchase exists, yet the yearly page's setup finds it in the inventory,
        // sets monthlySubscribed and exitFullAdsFlag, and shows no thanks dialog.
        BillingDetailActivity page = openPlan(ResourceIds.btn_yearly);
        assertTrue(page.monthlySubscribed && AdSettings.exitFullAdsFlag);
        assertNull(ShadowDialog.getLatestDialog());
        assertPremium(true);

        // Removing the purchase and reopening must clear what the earlier restore set, so
        // restoring works in both directions.
        IabHelper.setPurchase(MONTHLY, null);
        page = openPlan(ResourceIds.btn_yearly);
        assertFalse(page.monthlySubscribed || AdSettings.exitFullAdsFlag);
        assertPremium(false);
    }
}
