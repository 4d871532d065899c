/*
 * Checks what the app does with the engine's answers at start-up: the master config sets ad ids
 * and billing plans, a store install referrer is reported once, prompt text opens a full-screen
 * prompt, and featured campaigns become extra home pages. Each test queues responses on a local
 * EngineServer, launches through AppStartTest, then waits for the requests the server records or
 * for static state to change. Static state the config writes, namely the full-ad id,
 * ProductStore's products and DashboardManager, is saved or reset around each test.
 */
package com.app.autocallrecorder;

import static app.dashboard.DashboardManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.autocallrecorder.firebase.InAppPrompt;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdSettings;
import app.ads.model.ProductStore;
import app.dashboard.DashboardManager;
import app.ids.ResourceIds;
import app.inapp.BillingListActivity;
import app.prefs.AppPreferences;
import app.recordings.list.DashboardFragment;
import app.recordings.list.MoreScreenTest;
import server.EngineServer;

/** The engine flow that the launcher starts: master config, referral, prompt, home campaigns. */
@RunWith(RobolectricTestRunner.class)
public class EngineStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any config can overwrite it, so tearDown can
     * put the default back.
     */
    private final String fullAdId = AdSettings.admobFullAdId;
    private EngineServer engine;

    @Before
    public void setUp() throws Exception {
        engine = new EngineServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("engine_base_url", engine.baseUrl()).commit();
        DashboardManager.instance = new DashboardManager();
    }

    @After
    public void tearDown() {
        engine.stop();
        AdSettings.admobFullAdId = fullAdId;
        ProductStore.getInstance().setProducts(new ArrayList<>());
        DashboardManager.instance = new DashboardManager();
    }

    /** The home screen that "Get started" opens on a first launch. */
    static DashBoardActivity home(Activity splash) {
        // Only valid on a first launch, when the splash shows "Get started".
        splash.findViewById(R.id.btn_start).performClick();
        return Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void masterConfigSetsTheAdIdsAndThePlansPageListsItsPlans() {
        // Two ad ids and one monthly product, each of which must come back out of the app
        // unchanged.
        engine.addConfig("{\"admob_full_id\":\"engine-full\",\"admob_bannerlarge_id\":\"engine-large\","
                + "\"billing\":[{\"product_id\":\"sub.monthly\",\"billing_type\":\"monthly\","
                + "\"product_offer_text\":\"Monthly plan\",\"product_price\":\"$1.99\"}]}");
        Activity splash = AppStartTest.launch();
        // The products list filling is taken as the sign that the config has been applied; the ids
        // are checked only after it.
        waitFor(() -> !ProductStore.getInstance().getProducts().isEmpty());
        assertEquals("engine-full", AdSettings.admobFullAdId);
        assertEquals("engine-large", new AppPreferences(app).getLargeBannerId());

        home(splash).findViewById(R.id.btn_recordings).performClick();
        // The tabbed screen is started from the application context, so its intent is taken from
        // the application's queue.
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Tapping the "get pro" row must open the plans list, which shows the engine's product
        // text.
        MoreScreenTest.tapRow(tabs, R.id.ll_get_pro);
        Intent plans = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BillingListActivity.class.getName(), plans.getComponent().getClassName());
        BillingListActivity list = Robolectric.buildActivity(BillingListActivity.class, plans).setup().get();
        assertTrue(AppStartTest.screen(list).contains("#tv_monthly_title \"Monthly plan\""));
    }

    @Test
    public void playReferrerIsReferredOnce() {
        // The store service component that the install-referrer client binds to.
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // A store package with application info is installed so the referrer client finds the
        // store on the device.
        PackageInfo play = new PackageInfo();
        play.packageName = service.getPackageName();
        play.versionCode = 80837300;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        shadowOf(app.getPackageManager()).installPackage(play);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        // The binding is answered by a stub that returns one fixed referrer string.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle getInstallReferrer(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=friend");
                return details;
            }
        });

        AppStartTest.launch();
        // Waits for both the config request and the saved referral flag, so the register call has
        // been made before it is counted.
        waitFor(() -> engine.received("master/config").size() == 1 && new AppPreferences(app).isReferralDone());
        List<com.google.gson.JsonObject> referrals = engine.received("referral/register");
        assertEquals(1, referrals.size());
        assertEquals("utm_source=friend", referrals.get(0).get("referrer").getAsString());

        // A second launch fetches the config again (count 2) but sends no second referral, because
        // the flag was saved.
        AppStartTest.launch();
        waitFor(() -> engine.received("master/config").size() == 2);
        assertEquals(1, engine.received("referral/register").size());
    }

    @Test
    public void promptTextOpensTheInAppPrompt() {
        // The prompt text is an image URL and a link joined by a comma; the image is served from
        // the engine itself.
        engine.addConfig("{\"prompttext\":\"" + engine.baseUrl() + "offer.png,https://offer.example/app\"}");
        AppStartTest.launch();
        Intent[] prompt = new Intent[1];
        // The assignment inside the condition keeps the first intent the application starts.
        waitFor(() -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InAppPrompt.class.getName(), prompt[0].getComponent().getClassName());
        InAppPrompt shown = Robolectric.buildActivity(InAppPrompt.class, prompt[0]).setup().get();
        // A tap on the image opens the link from the second half of the prompt text.
        shown.findViewById(R.id.iv).performClick();
        assertEquals("https://offer.example/app", shadowOf(shown).getNextStartedActivity().getDataString());
    }

    @Test
    public void featuredCampaignsBecomeHomePagesThatOpenOnTap() {
        // One featured URL campaign with priority 1 and an empty image.
        engine.addCampaign("{\"type\":\"URL\",\"url\":\"https://shop.example/offer\",\"imageUrl\":\"\",\"featured\":true,\"priority\":1}");
        DashBoardActivity home = home(AppStartTest.launch());
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Two pages means the home page plus one page for the featured campaign.
        waitFor(() -> DashboardFragment.getViewPager(dashboard).getAdapter().getCount() == 2);
        // The pager creates the campaign page's fragment only once that page is selected, hence
        // the wait that follows.
        DashboardFragment.getViewPager(dashboard).setCurrentItem(1);
        waitFor(() -> dashboard.getChildFragmentManager().getFragments().size() == 2);
        Fragment page = dashboard.getChildFragmentManager().getFragments().get(1);
        page.getView().findViewById(ResourceIds.largeImageCampaign).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/offer", opened.getDataString());
        // The page indicator is visible once the pager holds more than one page.
        assertEquals(View.VISIBLE, dashboard.mIndicator.getVisibility());
    }
}
