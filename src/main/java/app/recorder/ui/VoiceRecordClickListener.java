/*
 * On a click, logs it, marks the panel as voice recording through setVoiceRecording with the voice
 * icon, and shows all four voice controls: pause, stop, record and delete.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class VoiceRecordClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public VoiceRecordClickListener(RecordingPanel panel){

        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "voice rec actions:   rec clicked");
        // VoiceStopClickListener passes false to this same call and hides pause, stop and delete
        // again.
        RecordingPanel.setVoiceRecording(panel, RecordingPanel.getVoiceIcon(panel), true);
        RecordingPanel.getPauseButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getStopButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getRecordButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getDeleteButton(panel).setVisibility(View.VISIBLE);

    }
}
