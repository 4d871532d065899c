/*
 * Positive-button handler for the download prompt. It closes the dialog, then starts a metadata
 * fetch for the chosen Drive id as a DriveFile. It carries finishAfter so the result handlers know
 * whether to close the activity.
 */
package app.drive;

import android.content.DialogInterface;

import com.google.android.gms.drive.DriveId;

public class DownloadClickListener implements DialogInterface.OnClickListener {
    public final DriveActivityBase activity;
    public final DriveId driveId;
    public final boolean finishAfter;

    public DownloadClickListener(DriveActivityBase activity, DriveId driveId, boolean finishAfter) {
        this.activity = activity;
        this.driveId = driveId;
        this.finishAfter = finishAfter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        DriveActivityBase.downloadFileFor(activity, driveId.asDriveFile(), finishAfter);
    }
}
