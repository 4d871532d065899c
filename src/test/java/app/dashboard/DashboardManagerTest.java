/*
 * Checks how DashboardManager turns an engine server's campaign answer into dashboard content.
 * Each test starts a local EngineServer, points the app at it through the "engine_base_url"
 * preference and installs a fresh manager as the shared instance. start() initialises the manager
 * with a listener that counts featured answers, then waits for one. waitFor pumps the main looper
 * so that answers delivered from the server thread are handed on. The tests read the manager's
 * mode and campaign lists, and one feeds a bad answer straight to CampaignResponseHandler.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.ads.model.DeviceInfo;
import app.dashboard.model.Campaign;
import app.ids.ResourceIds;
import server.EngineServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardManagerTest {
    EngineServer server;
    Activity activity;
    DashboardManager manager;
    /**
     * Incremented by the listener on the main looper; waitFor compares it with the number of the
     * answer expected next.
     */
    int answers;

    @Before
    public void setUp() throws Exception {
        server = new EngineServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("engine_base_url", server.baseUrl()).commit();
        // Also set as the static instance, so app code that reaches DashboardManager.instance sees
        // this manager.
        manager = DashboardManager.instance = new DashboardManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the manager as the dashboard does and waits for the server's answer. */
    void start() {
        manager.init(activity, new DashboardListener() {
            public void onFeaturedLoaded(ArrayList<Campaign> campaigns) {
                answers++;
            }

            public void onRegularLoaded(ArrayList<Campaign> campaigns) {
            }
        });
        // Returns only after the first answer, so callers see the manager already switched out of
        // static mode.
        waitFor(() -> answers == 1);
    }

    /** Runs the main looper until the condition holds, for answers that come from a server thread. */
    public static void waitFor(BooleanSupplier condition) {
        // A 10-second limit; past it the assert fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs what is due on the main looper, then sleeps 10 ms to give the server
            // thread time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void serverCampaignsReplaceStaticMode() {
        server.addCampaign("{\"type\":\"URL\",\"url\":\"https://shop.example/offer\",\"imageUrl\":\"\",\"featured\":true,\"priority\":2}");
        server.addCampaign("{\"type\":\"ADS\",\"adType\":\"BANNER\",\"featured\":true,\"priority\":1}");
        // Two featured campaigns and one regular; the featured list comes out ordered by rising
        // priority, so index 0 is the priority-1 ADS campaign and index 1 the priority-2 URL one.
        server.addCampaign("{\"type\":\"DEEPLINK\",\"deeplink\":\"app://offer\",\"featured\":false,\"priority\":0}");
        assertTrue(manager.isStaticMode());
        // Before any answer the manager is in static mode with no featured list.
        assertNull(manager.getFeaturedCampaigns());

        start();
        assertFalse(manager.isStaticMode());
        assertEquals(2, manager.getFeaturedCampaigns().size());
        assertNotNull(manager.getCampaignView(activity, 0)); // the ADS campaign (priority 1): an ad view
        View image = manager.getCampaignView(activity, 1).findViewById(ResourceIds.largeImageCampaign);
        // Tapping the URL campaign's image opens its url with ACTION_VIEW.
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/offer", opened.getDataString());

        // A second answer replaces the lists instead of adding to them.
        manager.fetchCampaigns();
        waitFor(() -> answers == 2);
        assertEquals(2, manager.getFeaturedCampaigns().size());
        // The same answer twice still gives 2 featured and 1 regular.
        assertEquals(1, manager.regularCampaigns.size());
    }

    @Test
    public void badAnswerWithBadSavedAnswerEndsTheFallback() throws Exception {
        server.addCampaign("{\"type\":\"URL\",\"url\":\"https://shop.example/offer\",\"featured\":true}");
        start();
        // The saved answer is corrupt too, so the fallback finds nothing to read.
        new DeviceInfo(activity).saveResponse("{\"data\":\"%%%\"}");

        // Neither the answer nor the saved one holds a response: the dashboard goes back to static
        // mode (before, the fallback called itself until the stack overflowed).
        new CampaignResponseHandler(manager).onSuccess(new JSONObject("{\"data\":\"%%%\"}"), 11, false);
        assertTrue(manager.isStaticMode());
    }
}
