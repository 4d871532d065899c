/*
 * On a click, logs the press and, only while the panel is not voice recording, selects call type 2
 * on the panel.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class RecVoiceButtonListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public RecVoiceButtonListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "Rec voice button pressed");
        // A click during an active voice recording stops after the log line.
        if(!RecordingPanel.isVoiceRecording(panel)){
            RecordingPanel.selectCallType(panel, 2);
        }
    }
}
