/*
 * On a click, logs the press and calls RecordingPanel.selectCallType with 1 for the panel it was
 * built with.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class LastCallClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public LastCallClickListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "Last call button pressed");
        // RecVoiceButtonListener passes 2 to the same call.
        RecordingPanel.selectCallType(panel, 1);
    }
}
