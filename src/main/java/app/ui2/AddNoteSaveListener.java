/*
 * Dialog button handler that closes the dialog first and then passes the note activity to that
 * activity's static save routine.
 */
package app.ui2;

import android.content.DialogInterface;

import com.app.autocallrecorder.activities.AddNoteActivity;

public class AddNoteSaveListener implements DialogInterface.OnClickListener {
    public final AddNoteActivity activity;

    public AddNoteSaveListener(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        AddNoteActivity.invokeSaveNote(activity);
    }
}
