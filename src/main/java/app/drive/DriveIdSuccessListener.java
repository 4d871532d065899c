/*
 * Success listener paired with BackupRestoreCompleteListener on the pick task; the picked DriveId
 * is acted on by that completion listener, not here.
 */
package app.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnSuccessListener;

public class DriveIdSuccessListener implements OnSuccessListener<DriveId> {
    public final BackupFolderSearchListener searchListener;

    public DriveIdSuccessListener(BackupFolderSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onSuccess(DriveId driveId) {}
}
