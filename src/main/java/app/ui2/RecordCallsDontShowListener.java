/*
 * Stores the state of a checkbox as the record-calls "don't show" preference each time it changes.
 */
package app.ui2;

import android.widget.CompoundButton;

import app.recorder.util.PrefsHelper;

/**
 * "Don't show again" in the recording-disabled dialog: a checked box stops the dialog.
 */
public class RecordCallsDontShowListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseActivity activity;

    public RecordCallsDontShowListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is written, so unchecking the box sets the preference back to false before
        // the dialog closes.
        PrefsHelper.setPrefBoolean(activity, "PREF_RECORD_CALLS_DONT", isChecked);
    }
}
