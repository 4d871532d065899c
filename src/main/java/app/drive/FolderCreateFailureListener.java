/*
 * When the backup folder cannot be created, shows an error toast and aborts the share flow through
 * runAbortAndFinish.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class FolderCreateFailureListener implements OnFailureListener {
    public final GoogleDriveShareActivity activity;

    public FolderCreateFailureListener(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.showShortToast("Error in creating Folder");
        GoogleDriveShareActivity.runAbortAndFinish(activity);
    }
}
