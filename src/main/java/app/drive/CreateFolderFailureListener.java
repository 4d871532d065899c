/*
 * Failure handler that logs the exception and shows the file_create_error toast. It then calls
 * runOnFileUploaded with a false flag for the same parent folder, so the shared upload callback is
 * reached on failure as well as on success.
 */
package app.drive;

import com.app.autocallrecorder.R;
import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.tasks.OnFailureListener;

public class CreateFolderFailureListener implements OnFailureListener {
    public final GoogleDriveShareActivity activity;
    public final DriveFolder parentFolder;

    public CreateFolderFailureListener(GoogleDriveShareActivity activity, DriveFolder parentFolder) {
        this.activity = activity;
        this.parentFolder = parentFolder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        e.printStackTrace();
        activity.showShortToast(activity.getString(R.string.file_create_error));
        GoogleDriveShareActivity.runOnFileUploaded(activity, parentFolder, false);
    }
}
