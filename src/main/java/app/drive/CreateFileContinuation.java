/*
 * Continuation in a Drive upload chain. Once a DriveContents task succeeds, it writes the local
 * recording's bytes into those contents and builds metadata. It then returns the createFile task
 * for the given parent folder, so later listeners receive the created DriveFile or the failure.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.OutputStream;

import app.model.CallRecord;

public class CreateFileContinuation implements Continuation<DriveContents, Task<DriveFile>> {
    public final GoogleDriveShareActivity activity;
    public final CallRecord recordInfo;
    public final String title;
    public final DriveFolder parentFolder;

    public CreateFileContinuation(GoogleDriveShareActivity activity, CallRecord recordInfo, String title, DriveFolder parentFolder) {
        this.activity = activity;
        this.recordInfo = recordInfo;
        this.title = title;
        this.parentFolder = parentFolder;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Task<DriveFile> then(Task<DriveContents> task) throws Exception {
        // getResult rethrows when the contents task failed, so a failed earlier step also fails
        // this continuation.
        DriveContents contents = task.getResult();
        OutputStream outputStream = contents.getOutputStream();
        try {
            // The whole recording is read into memory first. An IOException is logged and rethrown,
            // which fails this continuation so no file is created.
            outputStream.write(activity.readBytes(recordInfo.file));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // The new file takes the caller's title, the audio/mpeg type and the starred flag.
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                .setTitle(title)
                .setMimeType("audio/mpeg").setStarred(true).build();

        // createFile commits the written contents, and the returned task is what this continuation
        // resolves to.
        return activity.getDriveResourceClient().createFile(parentFolder, changeSet, contents);
    }
}
