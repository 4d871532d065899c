package app.recorder.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class VoicePauseClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public VoicePauseClickListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "voice rec actions:   pause clicked");
        // The recorder pauses (record resumes it), and the old filter is cleared before the yellow
        // tint goes on, so the icon marks the paused state while the other controls stay visible.
        if (!RecordingPanel.isVoiceRecording(panel)) return;
        panel.voiceRecorder.pause();
        panel.voiceRecording = false;
        RecordingPanel.getVoiceIcon(panel).getDrawable().clearColorFilter();
        RecordingPanel.getVoiceIcon(panel).getDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        RecordingPanel.getPauseButton(panel).setVisibility(View.GONE);
        RecordingPanel.getStopButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getRecordButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getDeleteButton(panel).setVisibility(View.VISIBLE);
    }
}
