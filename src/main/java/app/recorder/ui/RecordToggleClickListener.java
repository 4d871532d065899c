/*
 * Flips the panel's record-next-call flag on each click, swapping the toggle's right-hand drawable
 * between rec_on and rec_off and saving the new value under shouldRecordNextCall in the given
 * preferences.
 */
package app.recorder.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.app.autocallrecorder.R;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class RecordToggleClickListener implements View.OnClickListener {

    public final RecordingPanel panel;
    public final SharedPreferences preferences;

    public RecordToggleClickListener(RecordingPanel panel, SharedPreferences preferences){
        this.panel = panel;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        Log.d(RecordingPanel.TAG, "Record call button pressed");

        // Each branch updates the drawable, the panel flag and the stored preference together, so
        // the icon, the in-memory flag and the saved setting agree after every click.
        if (RecordingPanel.isRecordNextCall(panel)) {
            RecordingPanel.getRecordToggle(panel).setCompoundDrawablesWithIntrinsicBounds(null, null, RecordingPanel.getPanelContext(panel).getResources().getDrawable(R.drawable.rec_off), null);
            RecordingPanel.setRecordNextCall(panel, false);
            // apply() saves in the background, so the click handler does not wait for the write.
            preferences.edit().putBoolean("shouldRecordNextCall", false).apply();
        } else {
            RecordingPanel.getRecordToggle(panel).setCompoundDrawablesWithIntrinsicBounds(null, null, RecordingPanel.getPanelContext(panel).getResources().getDrawable(R.drawable.rec_on), null);
            RecordingPanel.setRecordNextCall(panel, true);
            preferences.edit().putBoolean("shouldRecordNextCall", true).apply();
        }
    }
}
