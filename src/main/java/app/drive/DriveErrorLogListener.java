/*
 * On a failed Drive step it prints the stack trace and falls back to sharing into the root folder
 * rather than aborting.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class DriveErrorLogListener implements OnFailureListener {
    public final GoogleDriveShareActivity activity;

    public DriveErrorLogListener(GoogleDriveShareActivity owner) {
        activity = owner;}

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        GoogleDriveShareActivity.runShareToRootFolder(activity);
    }
}
