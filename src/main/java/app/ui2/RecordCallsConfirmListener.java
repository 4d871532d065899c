/*
 * Positive-button handler of a dialog that writes the record-calls preference and closes the
 * dialog.
 */
package app.ui2;

import android.content.DialogInterface;

import app.recorder.util.PrefsHelper;

/**
 * "Enable" in the recording-disabled dialog: turns call recording back on.
 */
public class RecordCallsConfirmListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public RecordCallsConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set to true whichever button index arrives, and the dialog is then closed.
        PrefsHelper.setPrefBoolean(activity, "PREF_RECORD_CALLS", true);
        dialog.dismiss();
    }
}
