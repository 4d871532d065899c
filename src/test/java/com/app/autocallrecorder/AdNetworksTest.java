/*
 * Drives the app against a local EngineServer whose master config lists ad networks for each
 * placement. The test reads the "AdWaterfall" log tag to check that each placement asks its
 * networks in config order, each one logging a no fill, until the in-house entry is asked and
 * shows the engine's own ad. setUp points both engine base-URL preferences at the server before
 * any launch. tearDown restores the static AdSettings, AdHelper and DashboardManager state, so one
 * test's networks and ready flag never carry into the next. The private helpers read that log,
 * wait for a started screen and tap an ad slot to get the link it opens.
 */
package com.app.autocallrecorder;

import static app.dashboard.DashboardManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.TabbedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ads.model.AdSettings;
import app.adshandler.FullPagePromo;
import app.core.AdHelper;
import app.dashboard.DashboardManager;
import app.recorder.util.PrefsHelper;
import app.recordings.list.DashboardFragment;
import server.EngineServer;

/** The ad networks that the master config lists, asked from the app's start in its order; the in-house ads last. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Robolectric gives each test a fresh application, so intents started in one test are not seen
     * by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private EngineServer engine;

    @Before
    public void setUp() throws Exception {
        engine = new EngineServer();
        // Both keys are written before launch because the app reads them when it starts, so both
        // the config and the ad requests go to this server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("engine_base_url", engine.baseUrl())
                .putString("ads_engine_base_url", engine.baseUrl()).commit();
        DashboardManager.instance = new DashboardManager();
    }

    @After
    public void tearDown() {
        engine.stop();
        // These statics are filled while the config loads; without the reset, a later test's wait
        // on the network count could pass on stale entries.
        AdSettings.adNetworks = new ArrayList<>();
        AdSettings.volleyLogConfig = "";
        AdSettings.adProvider = "1";
        AdHelper.ready = null;
        DashboardManager.instance = new DashboardManager();
    }

    private void addNetwork(String placement, String provider, String id) {
        // When id is null the ad_id key is left out rather than sent empty, e.g. ("p", "X", null)
        // gives {"type":"p","provider_id":"X"}.
        engine.addConfig("{\"type\":\"" + placement + "\",\"provider_id\":\"" + provider + "\""
                + (id == null ? "" : ",\"ad_id\":\"" + id + "\"") + "}");
    }

    /** What the requests of a placement logged: each network asked, and its no fill, in turn. */
    private static List<String> asked(String placement) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdWaterfall")) {
            // The prefix carries a trailing space so only this placement's lines match, and it is
            // cut off: "full_ads asks X id" becomes "asks X id"; log order is kept.
            if (item.msg.startsWith(placement + " ")) out.add(item.msg.substring(placement.length() + 1));
        }
        return out;
    }

    /** The next screen started that is of the class, skipping others (the caller ID's opt-in). */
    private Intent started(Class<?> screen) {
        // A one-element array lets the lambda store its result, since it cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes one started intent off the queue, so screens of other classes are
            // dropped for good and no later call sees them.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The link that a tap on the ad slot opens, once the in-house ad has come into it. */
    private static String opened(ViewGroup slot, Activity screen) {
        Intent[] link = new Intent[1];
        waitFor(() -> {
            // The slot is tapped only once it holds exactly one child, the arrived ad; the tap
            // repeats on every poll until a view intent appears.
            if (slot.getChildCount() == 1) slot.getChildAt(0).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only ACTION_VIEW intents count; any other started screen is discarded.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) link[0] = next;
            return link[0] != null;
        });
        return link[0].getDataString();
    }

    /** The promo page that a full-screen request opened: its link once the engine's ad has come. */
    private String promoLink() {
        // The promo is built from the intent the app itself started, so it gets the same extras.
        FullPagePromo promo = Robolectric.buildActivity(FullPagePromo.class, started(FullPagePromo.class)).setup().get();
        // actionUrl is set only when the engine's ad arrives; a tap before that would have no link
        // to open.
        waitFor(() -> promo.actionUrl != null);
        promo.imageView.performClick();
        // A tap opens the link and closes the promo in one step.
        assertTrue(promo.isFinishing());
        return shadowOf(promo).getNextStartedActivity().getDataString();
    }

    @Test
    public void networksAreAskedInTheConfigsOrderUntilTheInhouseAdsShow() {
        engine.addConfig("{\"etc1\":\"3\",\"etc2\":\"2#1\"}");
        // The order of these calls is the order the log must show; each placement ends with its
        // in-house entry.
        addNetwork("full_ads", "Startapp_FullAds", "startapp-app");
        addNetwork("full_ads", "Vungle_FullAds", "vungle-full");
        addNetwork("full_ads", "Applovin_FullAds", "applovin-key");
        addNetwork("full_ads", "Smaato_Full_Ads", "smaato-full");
        addNetwork("full_ads", "Admob_FullAds", "admob-full");
        addNetwork("full_ads", "Inhouse_FullAds", null);
        addNetwork("top_banner", "Facebook_Banner", "facebook-banner");
        addNetwork("top_banner", "Smaato_Banner", "smaato-banner");
        addNetwork("top_banner", "Admob_Banner_Rectangle", null);
        addNetwork("top_banner", "Admob_Banner", null);
        addNetwork("top_banner", "Inhouse_Banner", null);
        addNetwork("native_large", "Vungle_Native_Large", "vungle-native");
        addNetwork("native_large", "Applovin_Native_Large", "applovin-key");
        addNetwork("native_large", "Mopub_Native_Large", "mopub-native");
        addNetwork("native_large", "Smaato_Native_Large", "smaato-native");
        addNetwork("native_large", "Admob_Native_Large", "admob-native");
        addNetwork("native_large", "Inhouse_Large", null);
        // Each in-house ad has an empty image and the link that a tap on that placement must open.
        engine.addInhouseAd("full_ads", "", "https://house.example/promo");
        engine.addInhouseAd("native_large", "", "https://house.example/native");
        engine.addInhouseAd("top_banner", "", "https://house.example/banner");

        Activity splash = AppStartTest.launch();
        // 17 is the count of network entries above (6 full-screen, 5 banner, 6 native); waiting
        // for it ensures the config was parsed before the log is cleared.
        waitFor(() -> AdSettings.adNetworks.size() == 17);
        // Clearing drops whatever the splash logged, so only requests made from the home flow are
        // compared.
        ShadowLog.clear();
        DashBoardActivity home = EngineStartTest.home(splash);
        assertEquals("https://house.example/promo", promoLink());
        // The in-house line ends in a space because that entry has no id; it logs no "no fill"
        // because it filled.
        assertEquals(Arrays.asList("asks Startapp_FullAds startapp-app", "Startapp_FullAds no fill",
                "asks Vungle_FullAds vungle-full", "Vungle_FullAds no fill",
                "asks Applovin_FullAds applovin-key", "Applovin_FullAds no fill",
                "asks Smaato_Full_Ads smaato-full", "Smaato_Full_Ads no fill",
                "asks Admob_FullAds admob-full", "Admob_FullAds no fill",
                "asks Inhouse_FullAds "), asked("full_ads"));

        // The home page's ad (static mode: no campaigns).
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The dashboard pager's first page; with no campaigns served it is the only page.
        ViewGroup page = (ViewGroup) dashboard.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("https://house.example/native", opened((ViewGroup) page.getChildAt(0), home));
        // The slot may run its waterfall more than once; the LinkedHashSet drops repeats and keeps
        // first-seen order.
        assertEquals(Arrays.asList("asks Vungle_Native_Large vungle-native", "Vungle_Native_Large no fill",
                "asks Applovin_Native_Large applovin-key", "Applovin_Native_Large no fill",
                "asks Mopub_Native_Large mopub-native", "Mopub_Native_Large no fill",
                "asks Smaato_Native_Large smaato-native", "Smaato_Native_Large no fill",
                "asks Admob_Native_Large admob-native", "Admob_Native_Large no fill",
                "asks Inhouse_Large "), new ArrayList<>(new LinkedHashSet<>(asked("native_large"))));

        // started() below skips any other screen this tap or the start brings up.
        home.findViewById(R.id.btn_recordings).performClick();
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, started(TabbedActivity.class)).setup().get();
        // Child 0 of the remove-ads layout is the banner slot that the in-house banner fills.
        ViewGroup slot = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.removeadslayout)).getChildAt(0);
        assertEquals("https://house.example/banner", opened(slot, tabs));
        // Each banner of the screen's tabs goes the same way; a network that the app has no code for is passed.
        assertEquals(Arrays.asList("asks Facebook_Banner facebook-banner", "Facebook_Banner no fill",
                "asks Smaato_Banner smaato-banner", "Smaato_Banner no fill",
                "asks Admob_Banner_Rectangle ", "Admob_Banner_Rectangle no fill",
                "asks Admob_Banner ", "Admob_Banner no fill", "asks Inhouse_Banner "), new ArrayList<>(new LinkedHashSet<>(asked("top_banner"))));
        // AdMob was named without its ids: the ads engine hears of each.
        Set<String> reported = new HashSet<>();
        // The set removes duplicate reports; the wait ends once two distinct function names have
        // arrived.
        waitFor(() -> {
            for (JsonObject report : engine.received("savedata/exception")) reported.add(report.get("function").getAsString());
            return reported.size() == 2;
        });
        // The two names match the two banner entries that were added without an id.
        assertEquals(new HashSet<>(Arrays.asList("ad_banner_rect", "ad_banner")), reported);
    }

    /** On a later start the splash waits for the launch ad; the one that came shows on the home screen. */
    @Test
    public void launchAdLoadedAtTheSplashShowsOnTheHomeScreen() {
        addNetwork("full_ads", "Admob_FullAds", "admob-full");
        // Only two networks, so the second launch's whole waterfall fits in three log lines.
        addNetwork("full_ads", "Inhouse_FullAds", null);
        engine.addInhouseAd("full_ads", "", "https://house.example/launch");
        AppStartTest.launch();
        waitFor(() -> AdSettings.adNetworks.size() == 2);
        // Marking the first launch as done sends the next launch down the later-start path, where
        // the splash loads the launch ad itself.
        PrefsHelper.setPrefBoolean(app, "PREF_FIRST_LAUNCH", false);
        // Drops the first launch's lines so only the second launch's requests are counted.
        ShadowLog.clear();

        AppStartTest.launch();
        // This time the splash opens the home screen without a tap on "Get started".
        Intent home = started(DashBoardActivity.class);
        Robolectric.buildActivity(DashBoardActivity.class, home).setup();
        assertEquals("https://house.example/launch", promoLink());
        // Asked once, at the splash: the home screen shows what came.
        assertEquals(Arrays.asList("asks Admob_FullAds admob-full", "Admob_FullAds no fill", "asks Inhouse_FullAds "), asked("full_ads"));
    }
}
