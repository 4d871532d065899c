/*
 * After the preceding Drive task succeeds, moves the share flow on to sharing into the root
 * folder; the Void result carries nothing.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class DriveSuccessListener implements OnSuccessListener<Void> {
    public final GoogleDriveShareActivity activity;

    public DriveSuccessListener(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(Void aVoid) {
        GoogleDriveShareActivity.runShareToRootFolder(activity);
    }
}
