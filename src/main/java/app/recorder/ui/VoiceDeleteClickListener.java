/*
 * On a click, logs it, clears any tint on the voice icon and puts the voice controls back to idle:
 * record visible, pause, stop and delete hidden.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class VoiceDeleteClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public VoiceDeleteClickListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "voice rec actions:   delete clicked");
        // This removes any tint on the icon, such as the yellow one VoicePauseClickListener sets.
        RecordingPanel.getVoiceIcon(panel).getDrawable().clearColorFilter();
        RecordingPanel.getPauseButton(panel).setVisibility(View.GONE);
        RecordingPanel.getStopButton(panel).setVisibility(View.GONE);
        RecordingPanel.getRecordButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getDeleteButton(panel).setVisibility(View.GONE);
    }
}
