/*
 * Handles a click on the settings button by writing a debug log line under the panel's tag;
 * nothing else happens on click.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SettingsButtonListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public SettingsButtonListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "Settings button pressed");
    }
}
