/*
 * A step in a Drive task chain. It takes the root folder from the previous task and starts listing
 * that folder's children through the activity's resource client, so the next step gets the
 * metadata buffer.
 */
package app.drive;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Lists the children of the Drive root folder, where the backup folder is searched for.
 */
public class RootFolderContinuation implements Continuation<DriveFolder, Task<MetadataBuffer>> {
    public final DriveActivityBase activity;

    public RootFolderContinuation(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public Task<MetadataBuffer> then(Task<DriveFolder> task) throws Exception {
        // getResult throws if the root folder could not be had, which fails the chain.
        return activity.getDriveResourceClient().listChildren(task.getResult());
    }
}
