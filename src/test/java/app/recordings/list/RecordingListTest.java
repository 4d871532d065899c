/*
 * Checks the recordings tab against real files in Robolectric's external storage. Three
 * recordings, ended one minute, two hours and two days ago, drive listing order, row details,
 * search, sorting and filtering, multi-select share and delete, and the tab lock during selection.
 * The list loads off the main thread, so every check first waits in Recordings.waitForRows until
 * the fragment has stopped loading and shows the expected count. Later tests turn on the expiry
 * prompt through the delete-period preference and the first-run move of files from older folders,
 * which only runs while IS_FILE_MOVED is false. Each opened screen is closed after its test.
 */
package app.recordings.list;

import static app.recordings.list.Recordings.DAY;
import static app.recordings.list.Recordings.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.TabbedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {
    /**
     * The files as create() left them; middle is the renamed path that carries its note.
     */
    File newest, middle, oldest;
    /**
     * Set by openList(), so tearDown knows whether a screen is open.
     */
    ActivityController<TabbedActivity> tabs;

    @Before
    public void setUp() throws Exception {
        Recordings.reset();
        // 65_000 ms shows as 00:01:05 and 5_000 ms as 00:00:05; 125_000 ms would be 00:02:05.
        newest = Recordings.create("5550001", "outgoing", null, MINUTE, 65_000);
        middle = Recordings.create("5550002", "incomming", "pay rent", 2 * 60 * MINUTE, 5_000);
        oldest = Recordings.create("5550003", "incomming", null, 2 * DAY, 125_000);
    }

    /** Closes the screen, so its fragments stop listening for broadcasts of later tests. */
    @After
    public void tearDown() {
        // Stays null in tests that never open the list, such as moveFileCopiesToANewTarget.
        if (tabs != null) {
            tabs.pause().stop().destroy();
        }
    }

    RecordingListFragment openList() {
        tabs = Recordings.openRecordingsTab();
        return Recordings.listOf(tabs.get());
    }

    /** A row as the list shows it, once its details have been loaded. */
    static View row(RecordingListFragment list, int position) {
        // A null convertView makes the adapter inflate a fresh row; its details load
        // asynchronously, so the wait lasts until the number is filled in.
        View row = list.adapter.getView(position, null, list.listView);
        TextView number = row.findViewById(R.id.number);
        Recordings.waitFor(() -> number.getText().length() > 0);
        return row;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden field gives null, so assertNull means the row hides that field.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static List<String> numbers(RecordingListFragment list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // Numbers come from the file names in adapter order, so this needs no wait for the row
            // details.
            out.add(CallRecordUtils.getNumberFromName(list.adapter.getItems().get(i).file.getName()));
        }
        return out;
    }

    @Test
    public void listsRecordingsNewestFirstWithTheirDetails() {
        RecordingListFragment list = openList();
        Recordings.waitForRows(list, 3);

        // Newest first: ended one minute, two hours, then two days ago.
        assertEquals(List.of("5550001", "5550002", "5550003"), numbers(list));
        assertEquals("Total 3 recordings", list.countText.getText().toString());

        View first = row(list, 0);
        assertEquals("5550001", text(first, R.id.number));
        assertEquals("00:01:05", text(first, R.id.tv_duration));
        // A recording without a note hides the location field.
        assertNull(text(first, R.id.tv_location));
        assertFalse(list.adapter.getItems().get(0).isIncoming);

        View second = row(list, 1);
        assertEquals("5550002", text(second, R.id.number));
        assertEquals("pay rent", text(second, R.id.tv_location));
        assertEquals("00:00:05", text(second, R.id.tv_duration));
        // the file name marks a received ("incomming") call; the row shows the received icon
        assertTrue(list.adapter.getItems().get(1).isIncoming);
        // Index 2 of getCompoundDrawables() is the end (right) drawable of the duration text.
        assertEquals(R.drawable.ic_communication_call_received,
                shadowOf(((TextView) second.findViewById(R.id.tv_duration)).getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(R.drawable.ic_communication_call_made,
                shadowOf(((TextView) first.findViewById(R.id.tv_duration)).getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void searchesAndSorts() {
        RecordingListFragment list = openList();
        Recordings.waitForRows(list, 3);

        // The action view is expanded first so the search view is live; "rent" only matches the
        // note in middle's file name.
        list.searchMenuItem.expandActionView();
        list.mSearchView.setQuery("rent", false);
        Recordings.waitForRows(list, 1);
        assertEquals(List.of("5550002"), numbers(list));
        // Clearing the query brings all three rows back.
        list.mSearchView.setQuery("", false);
        Recordings.waitForRows(list, 3);

        list.sortButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);   // oldest call
        // The count stays at three, so this waits only for the reload to finish.
        Recordings.waitFor(() -> !list.isLoading);
        assertEquals(List.of("5550003", "5550002", "5550001"), numbers(list));
        assertTrue(list.sortButton.getText().toString().endsWith("Oldest call"));

        list.sortButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);   // only dialed
        Recordings.waitForRows(list, 1);
        assertEquals(List.of("5550001"), numbers(list));
    }

    @Test
    public void selectsDeletesAndShares() {
        RecordingListFragment list = openList();
        TabbedActivity activity = tabs.get();
        Recordings.waitForRows(list, 3);
        ListView listView = list.listView;

        // A long click starts action mode with row 0 selected; a later plain click adds row 2,
        // giving a count of 2.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row(list, 0), 0, 0);
        assertNotNull(list.actionMode);
        listView.getOnItemClickListener().onItemClick(listView, row(list, 2), 2, 2);
        assertEquals(2, list.selectedCount);

        // share the two selected recordings through other apps
        list.actionCallback.onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_share));
        // btn_other in the share dialog goes through the system chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_other).performClick();
        // The wait passes over other activities started meanwhile and returns the chooser.
        Intent chooser = Recordings.waitForStarted(activity, intent -> Intent.ACTION_CHOOSER.equals(intent.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Stream URIs follow list order: newest, then oldest; the unselected middle is left out.
        assertEquals(List.of(Uri.fromFile(newest), Uri.fromFile(oldest)), uris);
        // Sharing ends action mode.
        assertNull(list.actionMode);

        // select again and delete
        listView.getOnItemLongClickListener().onItemLongClick(listView, row(list, 1), 1, 1);
        // Delete asks first; only the positive button removes the file and reloads the list.
        list.actionCallback.onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_delete));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recordings.waitForRows(list, 2);
        assertFalse(middle.exists());
        assertTrue(newest.exists() && oldest.exists());
        // The rows left keep their newest-first order.
        assertEquals(List.of("5550001", "5550003"), numbers(list));
    }

    @Test
    public void selectionLocksTheTabsUntilItEnds() {
        RecordingListFragment list = openList();
        TabbedActivity activity = tabs.get();
        Recordings.waitForRows(list, 3);
        // The view of the second tab in the tab layout.
        View tab = ((android.view.ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1);

        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row(list, 0), 0, 0);
        // While a selection is open the other tab cannot be chosen; finishing action mode enables
        // it again.
        assertFalse(tab.isEnabled());
        list.actionMode.finish();
        assertTrue(tab.isEnabled());
    }

    @Test
    public void offersToDeleteExpiredRecordingsOnce() throws Exception {
        // Any value above 0 here would make load look for expired files.
        PrefsHelper.setPrefInt(Recordings.context(), "PREF_RECORD_DELETE", 2);   // keep one week
        // Ended 365 days ago, well past the period, while oldest is only two days old.
        File lastYear = Recordings.create("5550004", "outgoing", null, 365 * DAY, 1_000);

        RecordingListFragment list = openList();
        Recordings.waitForRows(list, 4);
        // The load counts all four rows and then asks, with the latest dialog being the prompt.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(list.getString(R.string.delete_old_Recording),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        // Accepting deletes only the expired file: lastYear goes, oldest stays.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recordings.waitForRows(list, 3);
        assertFalse(lastYear.exists());
        assertTrue(oldest.exists());

        // the next load finds nothing expired and asks nothing
        list.onRefresh();
        Recordings.waitForRows(list, 3);
        // The latest dialog is still the dismissed prompt, so no second prompt was shown.
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }

    @Test
    public void firstRunMovesOldRecordingsIntoTheFolder() throws Exception {
        // reset() set the flag to true; clearing it lets this load run the first-run move.
        PrefsHelper.setPrefBoolean(Recordings.context(), "IS_FILE_MOVED", false);
        // The name comes from the same builder the app uses, so the list can read the number back
        // from it.
        String name = new File(CallRecordUtils.buildFilePath(Recordings.context(), "5550005", "incomming",
                android.media.MediaRecorder.OutputFormat.AMR_NB)).getName();
        // The old location is external storage's old/calls folder.
        File old = new File(Environment.getExternalStorageDirectory(), "old/calls/" + name);
        Recordings.write(old);

        RecordingListFragment list = openList();
        // Four rows: the three from setUp plus the moved one.
        Recordings.waitForRows(list, 4);
        assertFalse(old.exists());
        assertTrue(new File(CallRecordUtils.getRecordingsDir(Recordings.context()), name).exists());
        assertTrue(numbers(list).contains("5550005"));
        // The flag is set after the move, so later loads skip it.
        assertTrue(PrefsHelper.getPrefBoolean(Recordings.context(), "IS_FILE_MOVED", false));
    }

    @Test
    public void firstRunLeavesAnOlderVersionsNoteInItsNotesFolder() throws Exception {
        PrefsHelper.setPrefBoolean(Recordings.context(), "IS_FILE_MOVED", false);
        String name = new File(CallRecordUtils.buildFilePath(Recordings.context(), "5550006", "incomming",
                android.media.MediaRecorder.OutputFormat.AMR_NB)).getName();
        // A recording in the Older folder with its note in the .Notes subfolder, named after the
        // recording without its extension.
        File older = new File(Environment.getExternalStorageDirectory(), "Older");
        Recordings.write(new File(older, name));
        File note = new File(older, ".Notes/" + CallRecordUtils.stripExtension(name) + ".txt");
        Recordings.write(note);

        RecordingListFragment list = openList();
        Recordings.waitForRows(list, 4);
        assertTrue(numbers(list).contains("5550006"));
        // The recording is listed while its note stays in the notes folder.
        assertTrue(note.exists());
    }

    @Test
    public void moveFileCopiesToANewTarget() throws Exception {
        File from = new File(Environment.getExternalStorageDirectory(), "a.amr");
        // The moved folder does not exist beforehand, so moveFile must manage with a missing
        // parent.
        File to = new File(Environment.getExternalStorageDirectory(), "moved/b.amr");
        Recordings.write(from);
        CallRecordUtils.moveFile(from, to);
        assertTrue(to.exists());
        // The source is gone after the move, so this is a move and not only a copy.
        assertFalse(from.exists());
    }
}
