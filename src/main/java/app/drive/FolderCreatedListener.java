/*
 * Once the backup folder exists, continues just as when it is found: the activity queries audio
 * inside the new folder.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.tasks.OnSuccessListener;

public class FolderCreatedListener implements OnSuccessListener<DriveFolder> {
    public final GoogleDriveShareActivity activity;

    public FolderCreatedListener(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(DriveFolder driveFolder) {
        GoogleDriveShareActivity.runQueryAudioInFolder(activity, driveFolder);
    }
}
