/*
 * Failure handler that ignores the exception and calls runShareFilesToFolder for the same parent
 * folder, so sharing to that folder goes ahead even when the task it listens to fails.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.tasks.OnFailureListener;

public class FolderFailureListener implements OnFailureListener {
    public final GoogleDriveShareActivity activity;
    public final DriveFolder parentFolder;

    public FolderFailureListener(GoogleDriveShareActivity activity, DriveFolder parentFolder) {
        this.activity = activity;
        this.parentFolder = parentFolder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        GoogleDriveShareActivity.runShareFilesToFolder(activity, parentFolder);
    }
}
