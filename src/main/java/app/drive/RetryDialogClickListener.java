/*
 * Dialog button handler that closes the dialog and then signs the activity out through
 * signOutActivity.
 */
package app.drive;

import android.content.DialogInterface;

public class RetryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final DriveActivityBase activity;

    public RetryDialogClickListener(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        DriveActivityBase.signOutActivity(activity);
    }
}
