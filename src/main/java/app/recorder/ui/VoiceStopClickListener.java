/*
 * On a click, clears the panel's voice recording state, leaves only record visible among the voice
 * controls, and, when nothing is playing and a recording exists, marks the last recording shown
 * and reveals play and share.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class VoiceStopClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public VoiceStopClickListener(RecordingPanel panel){

        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "voice rec actions:   stop clicked");
        RecordingPanel.setVoiceRecording(panel, RecordingPanel.getVoiceIcon(panel), false);
        RecordingPanel.getPauseButton(panel).setVisibility(View.GONE);
        RecordingPanel.getStopButton(panel).setVisibility(View.GONE);
        RecordingPanel.getRecordButton(panel).setVisibility(View.VISIBLE);
        RecordingPanel.getDeleteButton(panel).setVisibility(View.GONE);
        // Both checks must hold; during playback or with no recording, play and share keep
        // whatever visibility they had.
        if(!RecordingPanel.isPlaying(panel) && RecordingPanel.hasRecording(panel)){
            RecordingPanel.setLastRecordingShown(panel, true);
            RecordingPanel.getPlayButton(panel).setVisibility(View.VISIBLE);
            RecordingPanel.getShareButton(panel).setVisibility(View.VISIBLE);
        }
    }
}
