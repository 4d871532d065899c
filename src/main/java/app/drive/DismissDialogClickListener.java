/*
 * Dialog button handler that only cancels the dialog it belongs to, leaving the activity and its
 * sign-in state untouched.
 */
package app.drive;

import android.content.DialogInterface;

public class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final DriveActivityBase activity;

    public DismissDialogClickListener(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
