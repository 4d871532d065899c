/*
 * Runs the caller-ID module against a local CallerIdServer. serve points the default preference
 * "callerid_base_url" at that server. The tests drive the app through TabbedActivity tabs, then
 * read what the server received with requests and statEvents. Work queued through JobIntentService
 * is posted by the RunningJobScheduler shadow onto the main looper, so idling the looper both
 * delivers replies and runs queued jobs. serve is public and static so other tests can use the
 * same server; each test here stops it in stopServer.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.autocallrecorder.AppStartTest;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallerIdSettingsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

import app.constants.DrawerItem;
import app.recordings.list.LocatorFragment;
import server.CallerIdServer;

/** The caller-ID module from the app's start, with its server stand-in running and queued jobs run as Android runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallerIdServerTest.RunningJobScheduler.class)
public class CallerIdServerTest {

    /** Runs the work given to a JobIntentService at once, as the system would run its job. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RunningJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Posting, not calling inline, lets enqueue return before the work runs, as a real
            // scheduler would, and lets the test decide when the work runs by idling the looper.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    // The job names its service class, which is loaded by name and must be a
                    // JobIntentService.
                    Class<? extends JobIntentService> service = Class.forName(job.getService().getClassName()).asSubclass(JobIntentService.class);
                    // onHandleWork is protected, so it is found by reflection and made accessible.
                    Method handle = service.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    // A new service instance is created for each work item and gets that item's
                    // intent; only create and onHandleWork run, with no start command or destroy.
                    handle.invoke(Robolectric.buildService(service).create().get(), work.getIntent());
                } catch (ReflectiveOperationException e) {
                    // A reflection failure becomes an AssertionError, so the test fails instead of
                    // the job quietly doing nothing.
                    throw new AssertionError(e);
                }
            });
            // Always reports success, so the app sees every job as accepted.
            return JobScheduler.RESULT_SUCCESS;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private CallerIdServer server;

    /** The server stand-in, the app pointed at it, with the work that the app queues run by this test's job scheduler. */
    public static CallerIdServer serve() throws Exception {
        // JobIntentService keeps the job scheduler of the first test that queued work; queue through this test's.
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        CallerIdServer server = new CallerIdServer();
        // commit writes synchronously, so the URL is stored before the app first reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("callerid_base_url", server.baseUrl()).commit();
        return server;
    }

    @Before
    public void startServer() throws Exception {
        server = serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ClientConfig config() {
        // ClientConfig holds what the module stored from the server's replies.
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    private static TabbedActivity openTab(DrawerItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabbedActivity.class).putExtra("type", item.name());
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, intent).setup().get();
        // Idling lets the tab's queued start-up work, and any job it posted, run before the test
        // looks.
        ShadowLooper.idleMainLooper();
        return tabs;
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, and idles the looper each time so a reply
        // from another thread can post its dialog. Returns null if none appears.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openingTheAppSendsTheInitAndTheHandshakeWhoseReplyLandsInClientConfig() {
        // Starts the app through AppStartTest.home; the server's request log and ClientConfig then
        // show the init and the handshake.
        AppStartTest.home();

        List<JsonObject> init = server.requests("init");
        // One app start sends exactly one init request.
        assertEquals(1, init.size());
        assertEquals(app.getPackageName(), init.get(0).get("packageName").getAsString());
        // "clid-1" and the "/stats" path come from the server's reply, so the reply was parsed and
        // stored.
        assertEquals("clid-1", config().getClid());
        assertEquals(server.baseUrl() + "/stats", config().getStatsUrl());
        assertTrue(config().isCfgSrvHandshake());
        assertEquals(app.getPackageName(), CalldoradoApplication.getInstance(app).getPackageState().getPriorityList()
                .getEntries().get(0).getPackageName());
    }

    private String lookUp(LocatorFragment locator, String number) throws InterruptedException {
        // Resetting keeps waitForDialog from returning the dialog of the previous lookup.
        ShadowDialog.reset();
        EditText field = locator.getView().findViewById(R.id.et_number);
        field.setText(number);
        locator.getView().findViewById(R.id.btn_track).performClick();
        Dialog shown = waitForDialog();
        // null means no dialog appeared, as with a blank number.
        if (shown == null) return null;
        // The message comes from the platform message view; for a known number it holds the name
        // and the number on two lines.
        String message = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
        shown.dismiss();
        return message;
    }

    @Test
    public void lookupFromTheCallerIdTabShowsTheResultForAKnownAndAnUnknownNumber() throws Exception {
        server.addNumber("+4512345678", "Jane Directory");
        TabbedActivity tabs = openTab(DrawerItem.MOBILE_LOCATOR);
        LocatorFragment locator = (LocatorFragment) tabs.pagerAdapter.getFragment(DrawerItem.MOBILE_LOCATOR);

        assertEquals("Jane Directory\n+4512345678", lookUp(locator, "+4512345678"));
        String unknown = lookUp(locator, "+4587654321");
        // An unknown number still gets a dialog ending in the number, without the registered name.
        assertTrue(unknown, unknown.endsWith("\n+4587654321") && !unknown.contains("Jane"));
        assertEquals(2, server.requests("search").size());

        // A blank number is refused in the field with an error and sends no search, so the count
        // stays at 2.
        assertEquals(null, lookUp(locator, " "));
        assertNotNull(((EditText) locator.getView().findViewById(R.id.et_number)).getError());
        assertEquals(2, server.requests("search").size());
    }

    @Test
    public void settingsScreenOpensFromTheSettingsTabAndItsSwitchesAreSavedAndSent() {
        TabbedActivity tabs = openTab(DrawerItem.SETTING);
        // The settings tab's button opens CallerIdSettingsActivity; the test then builds it from
        // the captured intent.
        tabs.findViewById(R.id.btn_caller_id).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CallerIdSettingsActivity.class.getName(), opened.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(CallerIdSettingsActivity.class, opened).setup().get();

        ((Switch) settings.getWindow().getDecorView().findViewWithTag("missed_call")).setChecked(false);
        ((Switch) settings.getWindow().getDecorView().findViewWithTag("call_reminder")).setChecked(false);
        // Idling lets the switch listeners save the change and upload it.
        ShadowLooper.idleMainLooper();

        // Only the two switches turned off change; completed-call display stays on.
        assertFalse(config().getSettings().isMissedCallEnabled());
        assertTrue(config().getSettings().isCompletedCallEnabled());
        assertFalse(config().isCallReminderEnabled());
        List<JsonObject> sent = server.requests("settings");
        // The uploaded settings travel as a JSON string inside the request, so they are parsed a
        // second time. The last settings request holds the final state.
        JsonObject uploaded = JsonParser.parseString(sent.get(sent.size() - 1).get("settings").getAsString()).getAsJsonObject();
        assertFalse(uploaded.get("missed_call").getAsBoolean());

        // A new screen built from the same intent reads the saved switch states back.
        Activity again = Robolectric.buildActivity(CallerIdSettingsActivity.class, opened).setup().get();
        assertFalse(((Switch) again.getWindow().getDecorView().findViewWithTag("missed_call")).isChecked());
        assertTrue(((Switch) again.getWindow().getDecorView().findViewWithTag("completed_call")).isChecked());
    }

    @Test
    public void statsEventsAreStoredAndSentToTheServerByTheDailyJob() throws Exception {
        // Opening any tab performs the handshake; no stat events have been sent yet.
        openTab(DrawerItem.RECORDING);
        assertTrue(config().isCfgSrvHandshake());
        assertTrue(server.statEvents().isEmpty());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The daily job is an alarm. Sending its PendingIntent by hand runs it now, and idling
        // lets the queued upload send the stored events.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();

        // The event stored at the first handshake is among those received; on failure, the message
        // lists every event.
        assertTrue(server.statEvents().toString(), server.statEvents().contains("sdk_first_handshake"));
    }
}
