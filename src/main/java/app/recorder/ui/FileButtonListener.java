/*
 * Handles a click on the file button by writing a debug log line under the panel's tag; the stored
 * panel is not read on click.
 */
package app.recorder.ui;

import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class FileButtonListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public FileButtonListener(RecordingPanel panel){

        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "File button pressed");
    }
}
