/*
 * Tests CallPlayerActivity as it is reached from the recordings list. setUp creates one recording
 * through the Recordings helper, opens the recordings tab, waits for its row, taps it and keeps
 * the for-result request that the tap starts. Each test builds the player from that request and
 * checks playing, seeking, pausing, deleting, sharing, the completion screen or saving a note.
 * Results go back by hand with receiveResult, because Robolectric does not pass them between
 * activities.
 */
package com.app.autocallrecorder.activities;

import static app.recordings.list.Recordings.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.recordings.list.RecordingListFragment;
import app.recordings.list.Recordings;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * These fields are shared between setUp and the tests: the created file, the tab activity, its
     * list fragment and the request that the row tap started.
     */
    File recording;
    ActivityController<TabbedActivity> tabs;
    RecordingListFragment list;
    ShadowActivity.IntentForResult playerRequest;

    /** The recordings tab with one recording, whose row the user taps. */
    @Before
    public void setUp() throws Exception {
        Recordings.reset();
        // The length of 65_000 ms shows as "01:05" and becomes the seek bar's maximum.
        recording = Recordings.create("5550010", "incomming", null, MINUTE, 65_000);
        tabs = Recordings.openRecordingsTab();
        list = Recordings.listOf(tabs.get());
        Recordings.waitForRows(list, 1);
        // The row is built through the adapter. Its number view fills in asynchronously, so the
        // test waits for it before clicking.
        View row = list.adapter.getView(0, null, list.listView);
        Recordings.waitFor(() -> ((TextView) row.findViewById(R.id.number)).length() > 0);
        // The tap starts the player for a result; each test starts the player from the kept
        // request and answers it later.
        list.listView.performItemClick(row, 0, 0);
        playerRequest = shadowOf(tabs.get()).getNextStartedActivityForResult();
    }

    /** Closes the screen, so its fragments stop listening for broadcasts of later tests. */
    @After
    public void tearDown() {
        // Closing the activity stops its fragments from listening for broadcasts sent by later
        // tests.
        tabs.pause().stop().destroy();
    }

    CallPlayerActivity openPlayer() {
        assertEquals(CallPlayerActivity.class.getName(), playerRequest.intent.getComponent().getClassName());
        CallPlayerActivity player = Robolectric.buildActivity(CallPlayerActivity.class, playerRequest.intent).setup().get();
        // Idling lets the player finish loading the file and start playing.
        Recordings.idle();
        return player;
    }

    @Test
    public void playsSeeksPausesAndDeletes() {
        CallPlayerActivity player = openPlayer();
        assertTrue(player.audioPlayer.isPlaying());
        assertEquals("5550010", player.appName.getText().toString());
        assertEquals("01:05", player.totalDurationView.getText().toString());
        assertEquals(65_000, player.seekBar.getMax());

        // The listener is called as if the user dragged to 30 s. One second of looper time lets
        // the position updater run, so the time reads "00:3x" and the bar follows the player's
        // position.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 30_000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertTrue(player.audioPlayer.getCurrentPosition() >= 30_000);
        assertTrue(player.currentDurationView.getText().toString().startsWith("00:3"));
        assertEquals(CallPlayerActivity.getCurrentPosition(player), player.seekBar.getProgress());

        // The first click pauses and marks the button selected; the second click resumes playback.
        player.playButton.performClick();
        assertFalse(player.audioPlayer.isPlaying());
        assertTrue(player.playButton.isSelected());
        player.playButton.performClick();
        assertTrue(player.audioPlayer.isPlaying());

        shadowOf(player).clickMenuItem(R.id.menu_delete);
        // Confirming the dialog deletes the file and finishes the player with type "delete" and
        // the row position 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recordings.idle();
        assertFalse(recording.exists());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals("delete", result.getStringExtra("type"));
        assertEquals(0, result.getIntExtra("pos", -1));

        // Once the result reaches the tab activity, the list drops the row and, now empty, shows
        // its empty layout.
        shadowOf(tabs.get()).receiveResult(playerRequest.intent, Activity.RESULT_OK, result);
        Recordings.waitForRows(list, 0);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void sharesTheRecording() {
        CallPlayerActivity player = openPlayer();
        shadowOf(player).clickMenuItem(R.id.menu_share);
        // Sharing starts a chooser; the real SEND_MULTIPLE intent is inside it as EXTRA_INTENT and
        // carries the file's URI.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(recording), uris.get(0));
    }

    @Test
    public void completionScreenReplays() {
        CallPlayerActivity player = openPlayer();
        // 66 s of looper time runs past the 65 s length, so playback completes and rewinds to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66_000));
        assertFalse(player.audioPlayer.isPlaying());
        assertEquals(0, player.audioPlayer.getCurrentPosition());

        ShadowActivity.IntentForResult complete = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(CallPlayerComplete.class.getName(), complete.intent.getComponent().getClassName());
        // The completion screen is started with request code 200. Its replay button finishes it
        // with RESULT_OK, and passing that result back makes the player play again.
        assertEquals(200, complete.requestCode);
        CallPlayerComplete screen = Robolectric.buildActivity(CallPlayerComplete.class, complete.intent).setup().get();
        screen.findViewById(R.id.playedreplay).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(player).receiveResult(complete.intent, Activity.RESULT_OK, null);
        assertTrue(player.audioPlayer.isPlaying());
    }

    @Test
    public void noteIsSavedIntoTheFileNameAndListed() {
        CallPlayerActivity player = openPlayer();
        shadowOf(player).clickMenuItem(R.id.menu_edit);
        ShadowActivity.IntentForResult edit = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(AddNoteActivity.class.getName(), edit.intent.getComponent().getClassName());

        AddNoteActivity notes = Robolectric.buildActivity(AddNoteActivity.class, edit.intent).setup().get();
        Recordings.waitFor(() -> "5550010".contentEquals(notes.getTitle()));
        shadowOf(notes).clickMenuItem(R.id.menu_save);                  // blank note: refused
        assertNotNull(notes.noteInputLayout.getError());
        assertFalse(notes.isFinishing());

        notes.noteEditText.setText("call back tomorrow");
        // The counter shows the note's length: "call back tomorrow" has 18 characters.
        assertEquals("18", notes.noteCountView.getText().toString());
        shadowOf(notes).clickMenuItem(R.id.menu_save);
        assertNull(notes.noteInputLayout.getError());
        assertTrue(notes.isFinishing());
        Intent result = shadowOf(notes).getResultIntent();
        // Saving renames the file, puts the note between TP5 and TP6 in its name, and returns the
        // new path.
        File renamed = new File(result.getStringExtra("PARAM_FILE_PATH"));
        assertTrue(renamed.exists());
        assertFalse(recording.exists());
        assertTrue(renamed.getName().contains("TP5call back tomorrowTP6"));

        shadowOf(player).receiveResult(edit.intent, Activity.RESULT_OK, result);
        assertEquals("call back tomorrow", player.noteView.getText().toString());

        tabs.pause().resume();                                           // back to the list
        // Pausing and resuming the tab makes the list read its files again, so the row now shows
        // the note.
        Recordings.waitForRows(list, 1);
        View row = list.adapter.getView(0, null, list.listView);
        TextView note = row.findViewById(R.id.tv_location);
        Recordings.waitFor(() -> note.length() > 0);
        assertEquals("call back tomorrow", note.getText().toString());
    }
}
