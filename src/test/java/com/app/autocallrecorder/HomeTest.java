/*
 * Writes two fake recordings to app storage, then goes from the launcher through the splash to the
 * home screen and the tabbed recordings screen. It checks page content, newest-first order and the
 * rename that follows editing a number. setUp points the engine URL at a local server, clears the
 * static list manager and its pending reload, makes paused AsyncTasks run on the calling thread,
 * and sets preferences so recordings are read from the files directory. Tests idle the main looper
 * after each start or tap so queued UI work is done before they assert.
 */
package com.app.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.app.autocallrecorder.activities.TabbedActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.billing.listeners.BillingHelper;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;
import app.recordings.list.AdPageFragment;
import app.recordings.list.DashboardFragment;
import app.recordings.list.RecordingListFragment;
import app.recordings.list.RecordingsFragment;
import app.ui2.BaseActivity2;
import server.EngineServer;

/** From the launcher to the home screens, and editing a recording's number from the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private File older;
    private File newer;
    private EngineServer engine;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        engine = new EngineServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("engine_base_url", engine.baseUrl()).commit();
        // The static cache is cleared so the list is built from this test's two files, not from an
        // earlier test's.
        RecordingListManager.sInstance = null;
        RecordingListFragment.pendingReload = false;
        // Runnable::run makes background tasks run at once on the caller's thread, so loads finish
        // within the start call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrefsHelper.setPrefBoolean(app, "IS_FILE_MOVED", true);
        // Together with the moved flag above, this makes the app look for recordings in this
        // directory.
        PrefsHelper.setPrefString(app, "PREF_RECORDING_PATH", app.getFilesDir().getAbsolutePath());
        older = record("5550001111", "outgoing");
        // The 5 ms gap gives the second file a later time, which the newest-first order check
        // depends on.
        Thread.sleep(5);
        newer = record("5550002222", "incomming");
    }

    @After
    public void tearDown() {
        engine.stop();
    }

    private File record(String number, String type) throws Exception {
        // The helper picks the file's path and name from the number and call type.
        File file = CallRecordUtils.getFileForRecording(app, number, type, MediaRecorder.OutputFormat.AMR_NB);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the AMR file header bytes so the recording is not empty.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        return file;
    }

    private DashBoardActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent confirms that the manifest's launcher activity is the
        // splash.
        assertEquals(SplashScreenActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        splash.findViewById(R.id.btn_start).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, home).setup().get();
        // Lets the home screen's posted work run before the caller looks at its pages.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    private Fragment dashboardPage(DashBoardActivity dashboard) {
        DashboardFragment fragment = (DashboardFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        // Exactly one page, because no campaigns are served here.
        assertEquals(1, DashboardFragment.getViewPager(fragment).getAdapter().getCount());
        return fragment.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void launcherLeadsToDashboardAndTabs() {
        // The pro flag is set before launch so the home page lists recordings instead of an ad
        // page.
        app.getSharedPreferences(BillingHelper.PREFS_NAME, 0).edit().putBoolean(BillingHelper.KEY_PRO, true).commit();
        DashBoardActivity dashboard = startFromLauncher();

        RecordingsFragment recent = (RecordingsFragment) dashboardPage(dashboard);
        RecyclerView list = recent.getView().findViewById(R.id.dashboard_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the file written second is the first item.
        assertEquals(newer, recent.mAdapter.items.get(0).file);
        assertEquals(older, recent.mAdapter.items.get(1).file);
        assertTrue(((TextView) recent.getView().findViewById(R.id.tv_recording_count)).getText().toString().contains("2"));

        dashboard.findViewById(R.id.btn_recordings).performClick();
        Intent tabsIntent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TabbedActivity.class.getName(), tabsIntent.getComponent().getClassName());
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, tabsIntent).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        // The four tabs are expected in this order, with their titles taken from string resources.
        assertEquals(4, tabLayout.getTabCount());
        String[] titles = {tabs.getString(R.string.recording), tabs.getString(R.string.settings),
                tabs.getString(R.string.location), tabs.getString(R.string.backup)};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText().toString());
        }
        // The recordings button opens tab 0, and the settings button opens tab 1.
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());

        dashboard.findViewById(R.id.btn_settings).performClick();
        TabbedActivity settings = Robolectric.buildActivity(TabbedActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) settings.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void freeUserGetsAnAdPageInsteadOfRecentRecordings() {
        DashBoardActivity dashboard = startFromLauncher();
        // Without the pro flag the home screen reports itself offline and its only page is the ad
        // page.
        assertTrue(dashboard.isOffline());
        assertTrue(dashboardPage(dashboard) instanceof AdPageFragment);
    }

    @Test
    public void editingTheNumberRenamesTheRecording() {
        // Opens the recordings tab directly, without going through the home screen.
        Intent intent = new Intent(app, TabbedActivity.class).putExtra("type", "RECORDING");
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = tabs.findViewById(R.id.play_file_list);
        // Measuring and laying out the ListView makes it create its row views; before that it has
        // no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int row = -1;
        // Searches the rows for the newer recording's number; if it appears more than once, the
        // last match is used.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.number)).getText().toString().equals("5550002222")) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        list.getChildAt(row).findViewById(R.id.ll_number).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_edit_number);
        assertEquals("5550002222", field.getText().toString());
        // Spaces are added around the number; the renamed file below has none, so the input is
        // trimmed.
        field.setText(" 5559990000 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the edited recording is renamed: the old name is gone, the new name exists, and the
        // other file is untouched.
        assertFalse(newer.exists());
        File renamed = new File(newer.getParent(), newer.getName().replace("5550002222", "5559990000"));
        assertTrue(renamed.exists());
        assertTrue(older.exists());
        // Once the dialog is confirmed, the activity no longer holds a number field.
        assertNull(BaseActivity2.getNumberField(tabs));
    }
}
