/*
 * Continues an upload after an earlier Drive operation on an existing file finishes. On both
 * success and error it removes that file's metadata from the activity's file list and uploads the
 * CallRecord into the parent folder. A failure there therefore never blocks the upload; the error
 * is only logged.
 */
package app.drive;

import app.model.CallRecord;
import app.recorder.util.DebugLog;
import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;

public class PendingRemoveCallback implements DriveActivityBase.DriveTransferCallback {
    public final GoogleDriveShareActivity activity;
    public final Metadata metadata;
    public final DriveFolder parent;
    public final CallRecord callback;

    public PendingRemoveCallback(GoogleDriveShareActivity activity,
                                 Metadata metadata,
                                 DriveFolder parent,
                                 CallRecord callback) {
        this.activity = activity;
        this.metadata = metadata;
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMsg) {
        DebugLog.error("GoogleDriveShareActivity", "Error in onError " + errorMsg);
        GoogleDriveShareActivity.getFiles(activity).remove(metadata);
        // The CallRecord field named callback is the recording being uploaded.
        GoogleDriveShareActivity.runUploadFile(activity, parent, callback);
    }

    @Override
    public void onSuccess() {
        GoogleDriveShareActivity.getFiles(activity).remove(metadata);
        GoogleDriveShareActivity.runUploadFile(activity, parent, callback);
    }
}
