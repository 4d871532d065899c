/*
 * Exercises backing up recordings to Google Drive and getting them back, driving real screens
 * under Robolectric with Google's sign-in and Drive clients answering in process. share() goes
 * from the recordings list through selection, the share action and the Drive button into
 * GoogleDriveShareActivity, signing in when asked. openBackup() and driveList() open the backup
 * screen and wait for its file list. backupFolder() reads the Drive back with its own client, so
 * tests can compare what was uploaded with the local files. Each test shares files first and then
 * deletes, downloads or replaces them, relying on the recordings and sign-in store that setUp
 * resets.
 */
package app.drive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.FilePickerActivity;
import com.google.android.gms.drive.Metadata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.model.CallRecord;
import app.recordings.list.RecordingListFragment;
import app.recordings.list.Recordings;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    @Before
    public void setUp() {
        Recordings.reset();
        // The store outlives a test, so clearing it makes each test start signed out.
        zzp.zzd(Recordings.context()).clear();   // Google sign-in keeps its account in a process-wide store
    }

    /**
     * The sign-in screen that activity opened (request 0), answered as Google's screen answers:
     * it stores the account it signed in (through sign-in's own store), then returns it.
     */
    static void answerSignIn(Activity activity, int resultCode, GoogleSignInAccount account) {
        ShadowActivity shadow = shadowOf(activity);
        // The sign-in request may start from a background callback, so this waits for it to
        // appear.
        Recordings.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // The screen must ask for sign-in with request code 0; the answer is delivered back under
        // that code.
        assertEquals(0, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Intent answer = null;
        if (account != null) {
            // Storing the account first, as Google's screen does, lets later reads of the
            // signed-in account find it; with a null account no data intent is sent, as for a
            // cancelled sign-in.
            zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
            answer = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        }
        shadow.receiveResult(signIn.intent, resultCode, answer);
        Recordings.idle();
    }

    /** The rows of list whose file names end with these files' names, selected as the user does: long press, then taps. */
    static void select(RecordingListFragment list, File... files) {
        ListView listView = list.listView;
        for (int i = 0; i < files.length; i++) {
            int row = rowOf(list, files[i]);
            View view = list.adapter.getView(row, null, listView);
            if (i == 0) {
                // The first file starts selection mode with a long press; the rest are added to
                // the selection with taps.
                listView.getOnItemLongClickListener().onItemLongClick(listView, view, row, row);
            } else {
                listView.getOnItemClickListener().onItemClick(listView, view, row, row);
            }
        }
    }

    static int rowOf(RecordingListFragment list, File file) {
        List<CallRecord> items = list.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Matching on the end of the name also finds Drive rows, whose titles put the number
            // and a space before the local file name.
            if (items.get(i).file != null && items.get(i).file.getName().endsWith(file.getName())) {
                return i;
            }
        }
        // A missing file fails at once instead of selecting a wrong row.
        throw new AssertionError(file.getName() + " is not listed");
    }

    /** Shares these recordings from the recordings list to Google Drive and signs in when asked. */
    static void share(TabbedActivity tabs, File... files) {
        RecordingListFragment list = Recordings.listOf(tabs);
        Recordings.waitFor(() -> !list.isLoading);
        select(list, files);
        shadowOf(tabs).clearNextStartedActivities();   // Robolectric keeps every screen started in this test
        ((ActionMode.Callback) list.actionCallback).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google_drive).performClick();
        // The share step can start other screens; the wait picks out the Drive share screen among
        // them.
        Intent share = Recordings.waitForStarted(tabs, intent -> intent.getComponent() != null
                && GoogleDriveShareActivity.class.getName().equals(intent.getComponent().getClassName()));
        shadowOf(tabs).clearNextStartedActivities();
        GoogleDriveShareActivity drive = Robolectric.buildActivity(GoogleDriveShareActivity.class, share).setup().get();
        answerSignIn(drive, Activity.RESULT_OK, GoogleSignInAccount.createDefault());
        // The share screen finishes once the uploads are done; only then can the toast and the
        // Drive contents be checked.
        Recordings.waitFor(drive::isFinishing);
    }

    /** What the Drive holds in the backup folder, read through the Drive's own client. */
    static List<Metadata> backupFolder() {
        DriveResourceClient drive = Drive.getDriveResourceClient(Recordings.context(), null);
        List<Metadata> files = new ArrayList<>();
        // Every child of the root must be the backup folder; the files inside all such folders are
        // gathered into one list.
        for (Metadata folder : drive.listChildren(drive.getRootFolder().getResult()).getResult()) {
            assertEquals("Auto Call Recorder Files", folder.getTitle());
            for (Metadata file : drive.listChildren(folder.getDriveId().asDriveFolder()).getResult()) {
                files.add(file);
            }
        }
        return files;
    }

    /** The backup screen, opened from the recordings list's menu and signed in, showing the files on Drive. */
    static ShowFragmentActivity openBackup(TabbedActivity tabs) {
        RecordingListFragment list = Recordings.listOf(tabs);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_backup_history));
        // The menu item starts the backup screen, whose setup asks to sign in.
        Intent backup = shadowOf(tabs).getNextStartedActivity();
        shadowOf(tabs).clearNextStartedActivities();
        ShowFragmentActivity screen = Robolectric.buildActivity(ShowFragmentActivity.class, backup).setup().get();
        answerSignIn(screen, Activity.RESULT_OK, GoogleSignInAccount.createDefault());
        return screen;
    }

    static DriveFileListFragment driveList(ShowFragmentActivity screen, int rows) {
        Recordings.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        DriveFileListFragment list = (DriveFileListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits until the list holds exactly this many rows, so the list is not read while it is
        // still loading.
        Recordings.waitForRows(list, rows);
        return list;
    }

    @Test
    public void sharingRecordingsBacksThemUpInTheBackupFolderAndReplacesASameTitledFile() throws Exception {
        File first = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        File second = Recordings.create("5550002", "incomming", null, Recordings.DAY, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, first, second);
        assertEquals("2 of 2 recordings backed up to Google Drive", ShadowToast.getTextOfLatestToast());
        List<Metadata> files = backupFolder();
        assertEquals(Set.of("5550001 " + first.getName(), "5550002 " + second.getName()),
                Set.of(files.get(0).getTitle(), files.get(1).getTitle()));
        // Backing up leaves the local files in place.
        assertTrue(first.exists() && second.exists());

        // New content changes the size; sharing again replaces the same-titled file rather than
        // adding a third, so the sizes on Drive match the local files.
        Files.write(first.toPath(), "#!AMR\nlonger".getBytes());
        share(tabs, first);
        assertEquals("1 of 1 recordings backed up to Google Drive", ShadowToast.getTextOfLatestToast());
        files = backupFolder();
        assertEquals(2, files.size());
        for (Metadata file : files) {
            File local = file.getTitle().endsWith(first.getName()) ? first : second;
            assertEquals(local.length(), file.getFileSize());
        }
    }

    @Test
    public void filesOnGoogleDriveListsTheBackedUpRecordingsNewestFirst() throws Exception {
        File older = Recordings.create("5550001", "outgoing", null, Recordings.DAY, 5_000);
        File newer = Recordings.create("5550002", "incomming", null, Recordings.MINUTE, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, older, newer);

        ShowFragmentActivity screen = openBackup(tabs);
        DriveFileListFragment list = driveList(screen, 2);
        assertEquals("File on Google Drive", screen.getTitle().toString());
        // The recording created a minute back is listed before the one created a day back.
        assertEquals(List.of("5550002 " + newer.getName(), "5550001 " + older.getName()),
                List.of(list.adapter.getItems().get(0).file.getName(), list.adapter.getItems().get(1).file.getName()));
    }

    @Test
    public void tappingAFileOnGoogleDriveDownloadsItUnlessTheRecordingIsThere() throws Exception {
        File recording = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        byte[] content = Files.readAllBytes(recording.toPath());
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, recording);
        assertTrue(recording.delete());

        ShowFragmentActivity screen = openBackup(tabs);
        DriveFileListFragment list = driveList(screen, 1);
        ListView listView = list.listView;
        // A null view is passed because the listener uses only the position.
        listView.getOnItemClickListener().onItemClick(listView, null, 0, 0);
        Recordings.waitFor(() -> "File successfully downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded bytes must equal the original file's content.
        assertArrayEquals(content, Files.readAllBytes(recording.toPath()));

        // With the file back in place, a second tap downloads nothing and only says so.
        listView.getOnItemClickListener().onItemClick(listView, null, 0, 0);
        assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadingSelectedFilesFetchesTheMissingOnesAndCountsThoseAlreadyThere() throws Exception {
        File kept = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        File lost = Recordings.create("5550002", "incomming", null, Recordings.DAY, 5_000);
        File lostToo = Recordings.create("5550003", "outgoing", null, 2 * Recordings.DAY, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, kept, lost, lostToo);
        assertTrue(lost.delete() && lostToo.delete());

        ShowFragmentActivity screen = openBackup(tabs);
        DriveFileListFragment list = driveList(screen, 3);
        // The selection mixes one file still present with two deleted ones.
        select(list, kept, lost, lostToo);
        ((ActionMode.Callback) list.actionCallback).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.download_item));
        Recordings.waitFor(() -> "Files downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // Only the two missing files are fetched; the present one is reported in a separate toast,
        // and pendingReload tells the recordings list to reload.
        assertTrue(ShadowToast.showedToast("1 file already exists"));
        assertTrue(lost.exists() && lostToo.exists());
        assertTrue(RecordingListFragment.pendingReload);
    }

    @Test
    public void pickingAFileInTheBackupFolderAndConfirmingDownloadsIt() throws Exception {
        File recording = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, recording);
        assertTrue(recording.delete());

        ShowFragmentActivity screen = openBackup(tabs);
        screen.findViewById(R.id.rl_cloud_view_file).performClick();
        Recordings.waitFor(() -> shadowOf(screen).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest pick = shadowOf(screen).getLastIntentSenderRequest();
        // The Drive file picker is started through an IntentSender with request code 1, so its
        // result must come back under that code.
        assertEquals(1, pick.requestCode);
        pick.send();
        Intent pickerIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        assertEquals("5550001 " + recording.getName(), picker.getListAdapter().getItem(0));
        shadowOf(picker.getListView()).performItemClick(0);
        // The picker's result is not routed back by itself, so the picker's result code and intent
        // are handed to the backup screen directly.
        screen.onActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Recordings.idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recordings.waitFor(() -> "File successfully downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recording.exists());
    }

    @Test
    public void deletingAFileOnGoogleDriveRemovesItFromDriveAndTheList() throws Exception {
        File gone = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        File stays = Recordings.create("5550002", "incomming", null, Recordings.DAY, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        share(tabs, gone, stays);

        ShowFragmentActivity screen = openBackup(tabs);
        DriveFileListFragment list = driveList(screen, 2);
        select(list, gone);
        ((ActionMode.Callback) list.actionCallback).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recordings.waitForRows(list, 1);
        assertEquals(0, rowOf(list, stays));
        assertEquals(List.of("5550002 " + stays.getName()), List.of(backupFolder().get(0).getTitle()));
        assertTrue(gone.exists());
    }

    @Test
    public void backupScreenAsksToSignInAndStaysLoggedOutWhenRefused() {
        RecordingListFragment list = Recordings.listOf(Recordings.openRecordingsTab().get());
        // Waits for the list to finish loading with no recordings before the backup screen is
        // opened.
        Recordings.waitForRows(list, 0);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_backup_history));
        Intent backup = shadowOf(list.getActivity()).getNextStartedActivity();
        shadowOf(list.getActivity()).clearNextStartedActivities();

        ShowFragmentActivity screen = Robolectric.buildActivity(ShowFragmentActivity.class, backup).setup().get();
        assertEquals(screen.getString(R.string.backup), screen.getTitle().toString());
        // A cancelled sign-in with no data: the screen shows a toast and stays logged out,
        // offering to log in.
        answerSignIn(screen, Activity.RESULT_CANCELED, null);

        assertEquals("Sign-in failed.", ShadowToast.getTextOfLatestToast());
        TextView status = screen.findViewById(R.id.tv_login_status);
        assertEquals(screen.getString(R.string.login), status.getText().toString());
        assertTrue(screen.findViewById(R.id.tv_click_to_login).isShown());
    }
}
