/*
 * Dialog button handler that cancels the dialog and then finishes the note activity, so backing
 * out of the note prompt closes the screen as well.
 */
package app.ui2;

import android.content.DialogInterface;

import com.app.autocallrecorder.activities.AddNoteActivity;

public class AddNoteCancelListener implements DialogInterface.OnClickListener {
    public final AddNoteActivity activity;

    public AddNoteCancelListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        activity.finish();
    }
}
