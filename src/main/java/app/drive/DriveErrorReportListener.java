/*
 * Terminal failure handler for the share flow: shows the exception message as a toast, prints the
 * stack trace, then has the activity abort and finish.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class DriveErrorReportListener implements OnFailureListener {
    public final GoogleDriveShareActivity activity;

    public DriveErrorReportListener(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.showShortToast(e.getMessage());
        e.printStackTrace();
        GoogleDriveShareActivity.runAbortAndFinish(this.activity);
    }
}
