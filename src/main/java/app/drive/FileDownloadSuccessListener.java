/*
 * Resolves a file's local path from its Drive metadata and starts the download. If a file is
 * already at that path, it only shows a toast and closes the activity when finishOnDone is set.
 */
package app.drive;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public class FileDownloadSuccessListener implements OnSuccessListener<Metadata> {
    public final DriveActivityBase activity;
    public final boolean finishOnDone;

    public FileDownloadSuccessListener(DriveActivityBase owner, boolean finishOnDone) {
        this.activity = owner;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onSuccess(Metadata metadata) {
        File localFile = activity.getLocalFile(metadata);
        if (localFile.exists()) {
            activity.showShortToast("File Already exists");
            if (finishOnDone) {
                activity.finish();
            }
            return;
        }
        activity.downloadToFile(metadata.getDriveId().asDriveFile(), localFile, finishOnDone);
    }
}
