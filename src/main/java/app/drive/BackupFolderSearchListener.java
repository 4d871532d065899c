/*
 * Handles the search for the backup folder on the restore path. It clears the progress dialog,
 * then opens a file picker in the first folder whose title and type match. The picked DriveId goes
 * to BackupRestoreCompleteListener, and finishOnDone travels with this listener so later steps
 * know whether to close the activity. When no folder matches, only a toast is shown.
 */
package app.drive;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class BackupFolderSearchListener implements OnSuccessListener<MetadataBuffer> {
    public final DriveActivityBase activity;
    public final boolean finishOnDone;

    public BackupFolderSearchListener(DriveActivityBase owner, boolean finishOnDone) {
        activity = owner;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onSuccess(MetadataBuffer metadataBuffer) {
        this.activity.dismissProgressDialog();
        for (Metadata metadata : metadataBuffer) {
            if (metadata.getTitle().equals("Auto Call Recorder Files") && metadata.isFolder()) {
                activity.pickFile(metadata.getDriveId())
                        .addOnCompleteListener(activity, new BackupRestoreCompleteListener(this))
                        .addOnSuccessListener(activity, new DriveIdSuccessListener(this));
                return;
            }
        }
        this.activity.showShortToast("No backup file found");
    }
}
