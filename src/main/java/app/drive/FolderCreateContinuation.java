/*
 * Chained after a task that yields a parent folder. It creates the starred backup folder inside
 * that parent and returns the creation task, so the next listener in the chain receives the new
 * folder.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class FolderCreateContinuation implements Continuation<DriveFolder, Task<DriveFolder>> {
    public final GoogleDriveShareActivity activity;

    public FolderCreateContinuation(GoogleDriveShareActivity owner) {
        activity = owner;
    }

    @Override
    public Task<DriveFolder> then(Task<DriveFolder> task) throws Exception {
        // getResult throws if the previous task failed, which fails this continuation's task too.
        DriveFolder res = task.getResult();
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle("Auto Call Recorder Files").setMimeType("application/vnd.google-apps.folder").setStarred(true).build();
        return activity.getDriveResourceClient().createFolder(res, changeSet);
    }
}
