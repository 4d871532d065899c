package app.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.CallPlayerActivity;
import com.app.autocallrecorder.activities.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import app.recorder.util.RecordingListManager;
import app.recordings.list.RecordingListFragment;
import app.recordings.list.Recordings;

/** The after-call panel as the caller-ID screen builds it: new RecordingPanel(context).getRootView(). */
@RunWith(RobolectricTestRunner.class)
public class RecordingPanelTest {
    private ShadowApplication app;
    private RecordingPanel panel;
    private View root;

    @Before
    public void setUp() {
        Recordings.reset();
        app = shadowOf((Application) Recordings.context());
        panel = new RecordingPanel(Recordings.context());
        root = panel.getRootView();
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        Recordings.waitFor(() -> !RecordingListManager.getInstance().isLoading);
        return app.getNextStartedActivity();
    }

    @Test
    public void actionsGoToTheLatestRecording() throws Exception {
        File older = Recordings.create("5550001", "incomming", null, 2 * Recordings.DAY, 1000);
        File latest = Recordings.create("5550002", "outgoing", null, Recordings.MINUTE, 1000);

        Intent play = click(R.id.panel_play);
        assertEquals(CallPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(latest.getPath(), play.getStringExtra("PARAM_FILE_PATH"));
        assertTrue(play.getBooleanExtra("PARAM_FROM_CALL_DORADO", false));

        Intent notes = click(R.id.panel_notes);
        assertEquals(AddNoteActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(latest.getPath(), notes.getStringExtra("PARAM_FILE_PATH"));

        assertNull(click(R.id.panel_delete));
        assertFalse(latest.exists());
        assertTrue(older.exists());
        assertTrue(RecordingListFragment.pendingReload);

        assertEquals(older.getPath(), click(R.id.panel_play).getStringExtra("PARAM_FILE_PATH"));

        Intent settings = click(R.id.panel_settings);
        assertEquals(DashBoardActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("PARAM_OPEN_SETTING", false));
    }

    @Test
    public void voicePauseHoldsTheRecordingAndRecordGoesOn() {
        root.findViewById(R.id.panel_rec_voice).performClick();
        root.findViewById(R.id.panel_voice_record).performClick();
        assertTrue(RecordingPanel.isVoiceRecording(panel));
        root.findViewById(R.id.panel_voice_pause).performClick();
        assertFalse(RecordingPanel.isVoiceRecording(panel));
        assertEquals(View.GONE, root.findViewById(R.id.panel_voice_pause).getVisibility());
        root.findViewById(R.id.panel_voice_record).performClick();
        assertTrue(RecordingPanel.isVoiceRecording(panel));
        assertEquals(View.VISIBLE, root.findViewById(R.id.panel_voice_pause).getVisibility());
    }

    @Test
    public void withoutRecordingsNothingOpens() {
        assertNull(click(R.id.panel_play));
        assertNull(click(R.id.panel_notes));
        assertNull(click(R.id.panel_delete));
    }
}
