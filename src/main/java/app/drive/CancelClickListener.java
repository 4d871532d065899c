/*
 * Dialog button handler that cancels the dialog and, when finishAfter was set at construction,
 * also finishes the owning DriveActivityBase, so choosing this button can close the whole screen.
 */
package app.drive;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final DriveActivityBase activity;
    public final boolean finishAfter;

    public CancelClickListener(DriveActivityBase activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (finishAfter) {
            activity.finish();
        }
    }
}
