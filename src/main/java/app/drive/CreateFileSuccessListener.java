/*
 * Success handler for an upload's createFile task. It ignores the returned DriveFile and reports
 * completion through GoogleDriveShareActivity.runOnFileUploaded with a true flag, passing the
 * folder the file was created in.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.tasks.OnSuccessListener;

public class CreateFileSuccessListener implements OnSuccessListener<DriveFile> {
    public final GoogleDriveShareActivity activity;
    public final DriveFolder parentFolder;

    public CreateFileSuccessListener(GoogleDriveShareActivity activity, DriveFolder parentFolder) {
        this.activity = activity;
        this.parentFolder = parentFolder;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(DriveFile driveFile) {
        GoogleDriveShareActivity.runOnFileUploaded(activity, parentFolder, true);
    }
}
