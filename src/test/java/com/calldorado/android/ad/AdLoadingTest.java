package com.calldorado.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.autocallrecorder.AppStartTest;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.calldorado.CallerIdServerTest;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.CallerIdServer;

/** Ad loading for the after-call screen: the job that a call schedules, its waterfall, and the debug screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallerIdServerTest.RunningJobScheduler.class)
public class AdLoadingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CallerIdServer server;

    /** The app starts as a new install against the stand-in, whose init reply gives the after-call zone four profiles. */
    @Before
    public void startAppWithAdZones() throws Exception {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        server = new CallerIdServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("callerid_base_url", server.baseUrl())
                .putString("debug_config_url", server.baseUrl() + "/debug-config").commit();
        server.setAdConfig(JsonParser.parseString("{\"bpid\":\"7\",\"zones\":[{\"id\":\"completed_in_phonebook_business_bottom\","
                + "\"name\":\"completed_in_phonebook_business_bottom\",\"profiles\":[\"banner\",\"native\",\"mopub\",\"fb\"]}],"
                + "\"profiles\":[{\"name\":\"banner\",\"sdk-provider\":\"dfp\",\"config\":\"adunitid=/1/b;adsize=BANNER\"},"
                + "{\"name\":\"native\",\"sdk-provider\":\"dfpnative\",\"config\":\"adunitid=/1/n\"},"
                + "{\"name\":\"mopub\",\"sdk-provider\":\"mopubnative\",\"config\":\"adunitid=m1\"},"
                + "{\"name\":\"fb\",\"sdk-provider\":\"facebook\",\"config\":\"adunitid=3_4\"}]}").getAsJsonObject());
        Activity splash = AppStartTest.launch();
        splash.findViewById(R.id.btn_start).performClick();
        Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the scheduled job as the system does, and returns the cause of the no fill it queued. */
    private String runScheduledJob(int jobId) {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(jobId);
        scheduler.cancel(jobId);
        AdLoadingJobService service = Robolectric.setupService(AdLoadingJobService.class);
        assertEquals(AdLoadingJobService.class.getName(), job.getService().getClassName());
        service.onStartJob(new JobParameters(null, null, jobId, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        AdResultSet result = CalldoradoApplication.getInstance(app).getAdPriorityQueue().consumeAd();
        assertFalse(result.isFillResultSuccess());
        return result.nofillCause;
    }

    /** A call from a number, as Android broadcasts its states. */
    private void call(String state) {
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").setPackage(app.getPackageName())
                .putExtra("state", state).putExtra("incoming_number", "+4512345678"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void callStartAndEndScheduleTheAdJobThatAsksTheZonesNetworksInOrderAndRecordsTheNoFill() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        call("RINGING");
        assertEquals("dfp: no fill, dfpnative: no fill, mopubnative: no fill, facebook: no SDK for facebook", runScheduledJob(5000));
        call("IDLE");
        assertEquals("dfp: no fill, dfpnative: no fill, mopubnative: no fill, facebook: no SDK for facebook", runScheduledJob(8000));
        assertEquals("No fill: dfp: no fill, dfpnative: no fill, mopubnative: no fill, facebook: no SDK for facebook", app
                .getSharedPreferences("investigation_prefs", 0).getString("INVESTIGATION_KEY_WATERFALL_ERROR", null));
        // a load that no call started is repeated by the timer job
        assertEquals("dfp: no fill, dfpnative: no fill, mopubnative: no fill, facebook: no SDK for facebook", runScheduledJob(4000));
    }

    @Test
    public void debugScreenOpensFromTheWaterfallNotificationShowsEachTabAndReordersTheWaterfall() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        call("RINGING");
        runScheduledJob(5000);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        String[] shown = {"Waterfall no-fills: " + OverviewCalldoradoFragment.waterfallNoFills, "DFPNATIVE: FAILED=no fill", "waterfallStatus=No fill: dfp: no fill",
                "Current local stats: 99", "waterfallRunning = false", "Callback: onLost"};
        for (int tab = 0; tab < shown.length; tab++) {
            activity.viewPager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            View page = activity.pagerAdapter.getFragment(tab).getView();
            if (tab == 1) {
                while (shadowOf(app).getNextStartedActivity() != null) { }
                click(page, "Set custom waterfall");
                assertEquals(WaterfallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
            if (tab == 3) {
                click(page, "Generate 250 random test stats");
                click(page, "Get all stats");
            }
            String text = text(page, new StringBuilder()).toString();
            assertTrue(activity.pagerAdapter.getPageTitle(tab) + ": " + text, text.contains(shown[tab]));
        }

        AdFragment ads = (AdFragment) activity.pagerAdapter.getFragment(1);
        RecyclerView waterfall = ads.waterfallRecycler;
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(ads.touchHelper, "mCallback");
        drag.onMove(waterfall, waterfall.findViewHolderForAdapterPosition(0), waterfall.findViewHolderForAdapterPosition(1));
        call("IDLE");
        assertEquals("dfpnative: no fill, dfp: no fill, mopubnative: no fill, facebook: no SDK for facebook", runScheduledJob(8000));
    }

    @Test
    public void debugConfigIsSentToTheServerAndReadBack() throws Exception {
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setLogLevel("debug");
        Intent open = new Intent(app, DebugActivity.class).putExtra("DEEPLINK_TAB_KEY", 2);
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
        View server = activity.pagerAdapter.getFragment(2).getView();

        click(server, "Send config");
        for (int i = 0; i < 200 && !this.server.debugConfig().has("config"); i++) Thread.sleep(10);
        assertEquals("debug", this.server.debugConfig().getAsJsonObject("config").get("log-level").getAsString());
        config.setLogLevel("off");
        click(server, "Update config");
        for (int i = 0; i < 200 && !"debug".equals(config.getLogLevel()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("debug", config.getLogLevel());
    }

    private static void click(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), label);
    }

    private static StringBuilder text(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
