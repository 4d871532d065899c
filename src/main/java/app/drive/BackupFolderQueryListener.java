/*
 * Scans a Drive query result for a folder with the backup title. On a match the activity queries
 * audio inside that folder; otherwise it goes on to load the root folder.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class BackupFolderQueryListener implements OnSuccessListener<MetadataBuffer> {
    public final GoogleDriveShareActivity activity;

    public BackupFolderQueryListener(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(MetadataBuffer metadataBuffer) {
        for (Metadata metadata : metadataBuffer) {
            if (metadata.getTitle().equals("Auto Call Recorder Files") && metadata.isFolder()) {
                GoogleDriveShareActivity.runQueryAudioInFolder(activity, metadata.getDriveId().asDriveFolder());
                // Stops at the first match so the root-folder fallback below never runs.
                return;
            }
        }
        GoogleDriveShareActivity.runLoadRootFolder(activity);
    }
}
