/*
 * Drives the app's ad paths under Robolectric with an ad network that never fills: the splash
 * screen's launch interstitial, the FAQ screen's top banner and a direct full-screen load. Each
 * test runs the paused main looper through idle() so the "no fill" answers arrive. It then checks
 * where control went: the next started screen, the banner container's children, the "AdWaterfall"
 * log lines, or the counts a callback received. ShadowLog is cleared between the free and paid
 * halves of the banner test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.model.AdSettings;
import app.billing.listeners.BillingHelper;
import app.constants.DrawerItem;
import app.core.AdHelper;
import app.recorder.util.PrefsHelper;

/** Ads through AdHelper, with an ad network that never fills. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's paused looper runs posted work only when asked; idle() runs everything due now
     * without moving the clock, so delayed tasks stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashGoesHomeWhenTheLaunchAdFailsToLoad() {
        // Clearing the first-launch flag puts the splash on its returning-user path, the one the
        // assertions below follow.
        PrefsHelper.setPrefBoolean(app, "PREF_FIRST_LAUNCH", false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        idle(); // the "no fill" answer; the clock stays short of the 3 s skip
        assertFalse(AdHelper.getAdMobAds(app).firstInterstitial.isLoaded());
        // The failed load sends the splash straight to the dashboard and finishes it, without
        // waiting for the skip timer.
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The FAQ screen's top banner: what AdHelper put into its container. */
    private ViewGroup faqBanner() {
        Intent intent = new Intent(app, ShowFragmentActivity.class).putExtra("type", DrawerItem.FAQ.name());
        ShowFragmentActivity faq = Robolectric.buildActivity(ShowFragmentActivity.class, intent).setup().get();
        idle();
        ViewGroup container = faq.findViewById(R.id.adsbanner);
        // Exactly one child, because AdHelper adds a single banner holder even when nothing fills;
        // the holder itself is returned for the callers to inspect.
        assertEquals(1, container.getChildCount());
        return (ViewGroup) container.getChildAt(0);
    }

    /** With no network in the config, a free user's banner is asked of AdMob alone, a paid user's of none. */
    @Test
    public void bannerAsksAdMobForAFreeUserAndNothingForAPaidOne() {
        // An empty holder means no ad view was placed; the log shows the waterfall asked one
        // network with the configured unit id and then recorded no fill.
        assertEquals(0, faqBanner().getChildCount());
        List<String> asked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdWaterfall")) asked.add(item.msg);
        assertEquals(Arrays.asList("top_banner asks Admob_Banner " + AdSettings.bannerAdUnitId,
                "top_banner Admob_Banner no fill"), asked);

        ShadowLog.clear();
        // commit() writes synchronously, so the next screen built reads the pro flag; a paid user
        // gets an empty holder and no waterfall log at all.
        app.getSharedPreferences(BillingHelper.PREFS_NAME, 0).edit().putBoolean(BillingHelper.KEY_PRO, true).commit();
        assertEquals(0, faqBanner().getChildCount());
        assertTrue(ShadowLog.getLogsForTag("AdWaterfall").isEmpty());
    }

    /** Counts what a full-screen load tells its screen. */
    private static class Callback implements AdHelper.AdLoadCallback {
        /**
         * Counters rather than booleans, so a duplicate report would show as 2.
         */
        int loaded, failed;

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }
    }

    @Test
    public void onlyAFirstFullAdLoadReportsToItsScreen() {
        AdMobAds ads = new AdMobAds(app);
        Callback refill = new Callback();
        // The fourth argument marks the load as a first one; a refill (false) must stay silent
        // even when it fails.
        ads.loadFullAd(app, "unit", 2, false, refill);
        Callback first = new Callback();
        ads.loadFullAd(app, "unit", 2, true, first);
        // Both loads fail here; only the first one's callback counts a failure, and only once.
        idle();
        assertEquals(0, refill.loaded + refill.failed);
        assertEquals(1, first.failed);
        assertEquals(0, first.loaded);
    }
}
