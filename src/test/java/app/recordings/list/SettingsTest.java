/*
 * Checks the settings tab by changing its controls and then watching the code that reads them: the
 * recorder service started for a call, the list manager's expiry check, the folder the recordings
 * live in, the home screen choice, and a fresh settings screen restoring each value. A second test
 * walks through the folder chooser and checks that recordings move to the chosen folder and that
 * the list shows them from there once its tab is shown. Each test resets shared state, runs async
 * tasks inline and clears the process-wide local broadcast manager; every recorder service started
 * for a call is kept and destroyed after the test.
 */
package app.recordings.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.SelectFolderActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.autocallrecorder.services.CallRecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;

import app.constants.DrawerItem;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;

/** The settings tab: each control is saved and used by the code that reads it; the folder move. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Used both for simulated calls and for recording file names.
     */
    private static final String NUMBER = "5551234567";
    private final Context ctx = Recordings.context();

    /**
     * Kept so endCalls can destroy every service a test started.
     */
    private final List<ServiceController<CallRecordService>> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Recordings.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The local broadcasts go through one instance per process; screens of earlier tests
        // in this JVM must not receive this test's folder choice.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the private static instance makes the next getInstance call build a new manager
        // with no receivers.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The settings tab, opened as the dashboard's settings button opens it. */
    public static ActivityController<TabbedActivity> openSettingsTab() {
        // Opens the same screen on the settings tab instead of the recordings one.
        Intent intent = new Intent(Recordings.context(), TabbedActivity.class).putExtra("type", DrawerItem.SETTING.name());
        ActivityController<TabbedActivity> controller = Robolectric.buildActivity(TabbedActivity.class, intent).setup();
        Recordings.idle();
        return controller;
    }

    public static SettingsFragment settingsOf(TabbedActivity activity) {
        return (SettingsFragment) activity.pagerAdapter.getFragment(DrawerItem.SETTING);
    }

    /**
     * The idle lets whatever the click posted run before the caller checks.
     */
    public static void click(SettingsFragment settings, int id) {
        settings.getView().findViewById(id).performClick();
        Recordings.idle();
    }

    /** Picks an entry of the single-choice dialog that a settings button opens. */
    static void choose(SettingsFragment settings, int buttonId, int position) {
        click(settings, buttonId);
        // The latest dialog is the one the button just opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position doubles as the row id, matching what the list view passes for a plain adapter.
        list.performItemClick(null, position, position);
        Recordings.idle();
    }

    /** A call as the phone-state receiver hands it to the recorder service. */
    private CallRecordService call(String number) {
        // "incomming" is spelled as the recording file names use it.
        Intent intent = new Intent(ctx, CallRecordService.class).putExtra("mob_no", number).putExtra("call_type", "incomming");
        // create() and then startCommand() run onCreate and onStartCommand with flags 0 and start
        // id 1.
        ServiceController<CallRecordService> service = Robolectric.buildService(CallRecordService.class, intent).create().startCommand(0, 1);
        calls.add(service);
        return service.get();
    }

    /** Ends the recordings that the test started, so their timers stop with the test. */
    @After
    public void endCalls() {
        for (ServiceController<CallRecordService> service : calls) service.destroy();
    }

    @Test
    public void controlsAreSavedAndUsedByTheRecorderListAndStart() throws Exception {
        SettingsFragment settings = settingsOf(openSettingsTab().get());

        // With recording switched off, a call starts no MediaRecorder; the second click turns
        // recording back on.
        click(settings, R.id.sw_callrecord);
        assertNull(call(NUMBER).recorder);
        click(settings, R.id.sw_callrecord);

        // Turning off the no-limit switch enables the seek bar.
        click(settings, R.id.sw_no_call_limit);
        SeekBar seek = settings.getView().findViewById(R.id.sb_max_value);
        assertTrue(seek.isEnabled());
        seek.setProgress(5);
        // setProgress does not call the listener, so onStopTrackingTouch is called to save the
        // value: 5 becomes a limit of 5 × 60 × 1000 = 300_000 ms.
        settings.onStopTrackingTouch(seek);
        // This turns the volume switch off, so PREF_INCREASE_CALL_VOLUME reads false.
        click(settings, R.id.sw_volume);
        CallRecordService service = call(NUMBER);
        assertEquals(5 * 60 * 1000, shadowOf(service.recorder).getMaxDuration());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(service.recorder).getState());
        assertFalse(PrefsHelper.getPrefBoolean(ctx, "PREF_INCREASE_CALL_VOLUME", true));

        // "1 day": a two-day-old recording is now past the period the list offers to delete.
        File old = Recordings.create(NUMBER, "outgoing", null, 2 * Recordings.DAY, 1000);
        choose(settings, R.id.sp_call_delete, 0);
        // Called directly on the shared manager, so the check does not wait for the list screen.
        RecordingListManager.getInstance().loadRecordings(ctx);
        assertTrue(RecordingListManager.getInstance().hasExpired);

        // Shown to the media scanner: the folder loses its dot and the list reads from there.
        File hidden = CallRecordUtils.getRecordingsDir(ctx);
        click(settings, R.id.sw_show_sound_file);
        File shown = CallRecordUtils.getRecordingsDir(ctx);
        assertEquals(new File(hidden.getParentFile(), "Recordings"), shown);
        assertFalse(hidden.exists());
        assertTrue(new File(shown, old.getName()).exists());

        // Position 1 makes the recordings list the home screen.
        choose(settings, R.id.sp_home_page, 1);
        assertEquals(TabbedActivity.class, CallRecordUtils.getHomeActivityClass(ctx));

        ((Spinner) settings.getView().findViewById(R.id.sp_audio_source)).setSelection(1);
        // Position 2 is shown as "MPEG 4" on the reopened screen.
        choose(settings, R.id.sp_audio_format, 2);

        // A new settings screen shows what was chosen.
        SettingsFragment again = settingsOf(openSettingsTab().get());
        // The no-limit switch was turned off above; sw_callrecord was clicked twice and is on
        // again.
        assertFalse(((CompoundButton) again.getView().findViewById(R.id.sw_no_call_limit)).isChecked());
        assertFalse(((CompoundButton) again.getView().findViewById(R.id.sw_volume)).isChecked());
        assertTrue(((CompoundButton) again.getView().findViewById(R.id.sw_show_sound_file)).isChecked());
        assertTrue(((CompoundButton) again.getView().findViewById(R.id.sw_callrecord)).isChecked());
        assertEquals(5, ((SeekBar) again.getView().findViewById(R.id.sb_max_value)).getProgress());
        // The duration label follows the saved progress of 5.
        assertEquals("5 mins", ((TextView) again.getView().findViewById(R.id.tv_record_durcation)).getText().toString());
        assertEquals("1 day", ((Button) again.getView().findViewById(R.id.sp_call_delete)).getText().toString());
        assertEquals("Recordings list", ((Button) again.getView().findViewById(R.id.sp_home_page)).getText().toString());
        assertEquals("MPEG 4", ((Button) again.getView().findViewById(R.id.sp_audio_format)).getText().toString());
        assertEquals(1, ((Spinner) again.getView().findViewById(R.id.sp_audio_source)).getSelectedItemPosition());
    }

    @Test
    public void chosenFolderReceivesTheRecordingsAndTheListShowsThemFromThere() throws Exception {
        // Ended a minute ago, in the default recordings folder set by reset().
        File old = Recordings.create(NUMBER, "incomming", null, Recordings.MINUTE, 1000);
        File target = new File(Environment.getExternalStorageDirectory(), "Calls");
        // The folder must exist for the chooser to list it.
        target.mkdirs();
        TabbedActivity tabs = openSettingsTab().get();
        SettingsFragment settings = settingsOf(tabs);

        // The path row opens the folder chooser.
        click(settings, R.id.ll_recording_path);
        Intent pick = shadowOf(tabs).getNextStartedActivity();
        SelectFolderActivity chooser = Robolectric.buildActivity(SelectFolderActivity.class, pick).setup().get();
        // One step up reaches the storage root, where Calls is listed.
        chooser.findViewById(R.id.btnNavUp).performClick();
        int position = chooser.folderNames.indexOf("Calls");
        ((ListView) chooser.findViewById(R.id.directoryList)).performItemClick(null, position, position);
        // Confirming finishes the chooser; the idle lets the choice reach the settings screen.
        chooser.findViewById(R.id.btnConfirm).performClick();
        assertTrue(chooser.isFinishing());
        Recordings.idle();

        assertEquals(target.getPath(), PrefsHelper.getPrefString(ctx, "PREF_RECORDING_PATH"));
        assertEquals(target.getPath(), ((TextView) settings.getView().findViewById(R.id.tv_recording_path)).getText().toString());
        // Recordings go into a dotted .Recordings subfolder of the chosen folder.
        File moved = new File(target, ".Recordings/" + old.getName());
        assertTrue(moved.exists());
        assertFalse(old.exists());

        RecordingListFragment list = Recordings.listOf(tabs);
        Recordings.waitForRows(list, 1);
        // The list still shows the old path until its tab is shown.
        assertEquals(old, ((CallRecord) list.adapter.getItem(0)).file);
        tabs.showTab(DrawerItem.RECORDING);
        // Showing the tab reloads the list, which now reads from the new folder.
        Recordings.waitForRows(list, 1);
        assertEquals(moved, ((CallRecord) list.adapter.getItem(0)).file);
    }
}
