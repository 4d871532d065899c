/*
 * Uploads the recordings through a chain of Drive Task callbacks. Sign-in starts in onCreate, and
 * onDriveReady requests a sync. The callbacks are the listener classes in app.drive, and they come
 * back into this activity through the static run* methods. shareFilesToFolder handles one record
 * per call. onFileUploaded counts the result and calls shareFilesToFolder again, so records go up
 * one at a time in list order. files holds the folder listing used to find same-titled files.
 */
package com.app.drive;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.autocallrecorder.R;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.util.ArrayList;
import java.util.List;

import app.drive.BackupFolderQueryListener;
import app.drive.CreateFileContinuation;
import app.drive.CreateFileSuccessListener;
import app.drive.CreateFolderFailureListener;
import app.drive.DriveActivityBase;
import app.drive.DriveErrorLogListener;
import app.drive.DriveErrorReportListener;
import app.drive.DriveSuccessListener;
import app.drive.FolderCreateContinuation;
import app.drive.FolderCreateFailureListener;
import app.drive.FolderCreatedListener;
import app.drive.FolderFailureListener;
import app.drive.MetadataListener;
import app.drive.PendingRemoveCallback;
import app.drive.RootFolderContinuation;
import app.model.CallRecord;

/**
 * Backs up the recordings passed in "PARAM_EXTRA_LIST" (ArrayList of CallRecord) to the Drive
 * folder "Auto Call Recorder Files", one after another, then closes. A file of the same title in
 * that folder is replaced. The local files are never touched.
 */
public class GoogleDriveShareActivity extends DriveActivityBase {
    /**
     * The recordings to upload, in the order they are sent; current indexes into it.
     */
    public ArrayList<CallRecord> records;
    /**
     * Files already in the backup folder, so that a same-titled one can be replaced.
     */
    public List<Metadata> files = new ArrayList<>();
    /**
     * Index of the record in progress; it reaches records.size() once every record has been tried.
     */
    public int current;
    /**
     * Counts only successful uploads, so the closing toast can report, for example, 3 of 5.
     */
    public int uploaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RecordingListFragment starts this screen only with at least one recording.
        records = (ArrayList<CallRecord>) getIntent().getSerializableExtra("PARAM_EXTRA_LIST");
        // The upload chain starts only after sign-in completes, in onDriveReady.
        startSignIn();
    }

    @Override
    public void onDriveReady() {
        // The sign-in progress dialog stays up for the whole backup.
        getDriveClient().requestSync().addOnSuccessListener(this, new DriveSuccessListener(this)).addOnFailureListener(this, new DriveErrorLogListener(this));
    }

    @Override
    public void onSignInCleanup() {
        // When sign-in is cleared the screen closes, and any records not yet sent stay unsent.
        finish();
    }

    /**
     * Looks for the backup folder among the children of the Drive root.
     */
    public void shareToRootFolder() {
        getDriveResourceClient().getRootFolder().continueWithTask(new RootFolderContinuation(this)).addOnSuccessListener(this, new BackupFolderQueryListener(this)).addOnFailureListener(this, new DriveErrorReportListener(this));
    }

    /**
     * The backup folder is missing: creates it in the Drive root.
     */
    public void loadRootFolder() {
        getDriveResourceClient().getRootFolder().continueWithTask(new FolderCreateContinuation(this)).addOnSuccessListener(this, new FolderCreatedListener(this)).addOnFailureListener(this, new FolderCreateFailureListener(this));
    }

    public void queryAudioInFolder(DriveFolder folder) {
        // Only children of type audio/mpeg are listed, so a same-titled file of another type is
        // never found and never deleted.
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/mpeg")).build();
        getDriveResourceClient().queryChildren(folder, query).addOnSuccessListener(this, new MetadataListener(this, folder)).addOnFailureListener(this, new FolderFailureListener(this, folder));
    }

    /**
     * Uploads the current record, after deleting a same-titled file in the folder. Past the last
     * record it reports the count and closes.
     */
    public void shareFilesToFolder(DriveFolder folder) {
        // After the last onFileUploaded, current equals the size and the backup ends here; an
        // empty list ends it at once, reporting 0 of 0.
        if (current >= records.size()) {
            dismissProgressDialog();
            showShortToast(getString(R.string.drive_upload_done, uploaded, records.size()));
            finish();
            return;
        }
        CallRecord record = records.get(current);
        String title = getTitleFor(record);
        // Exact title match, and only the first match is deleted; the callback gets the folder and
        // record so the work can go on after the deletion.
        for (Metadata metadata : files) {
            if (title.equals(metadata.getTitle())) {
                deleteMetadata(metadata, new PendingRemoveCallback(this, metadata, folder, record));
                // Returning here leaves this record's upload to the deletion callback, so the
                // upload is not started twice.
                return;
            }
        }
        uploadFile(folder, record);
    }

    public void uploadFile(DriveFolder folder, CallRecord record) {
        // The title is computed again here by getTitleFor, so it matches the one used in the
        // duplicate search.
        getDriveResourceClient().createContents().continueWithTask(new CreateFileContinuation(this, record, getTitleFor(record), folder)).addOnSuccessListener(this, new CreateFileSuccessListener(this, folder)).addOnFailureListener(this, new CreateFolderFailureListener(this, folder));
    }

    /**
     * Called once per record: current moves on even after a failure, so a failed file is skipped,
     * not retried, and only successes raise uploaded.
     */
    public void onFileUploaded(DriveFolder folder, boolean success) {
        if (success) {
            uploaded++;
        }
        current++;
        shareFilesToFolder(folder);
    }

    public void abortAndFinish() {
        // Ends the backup without the summary toast.
        dismissProgressDialog();
        finish();
    }

    /**
     * The contact name (or number) followed by the file name. The file name starts with
     * CallRecordUtils.channelId, where the restore side cuts the local name from.
     */
    public String getTitleFor(CallRecord record) {
        // An empty contact name falls back to the number: contactName "" and number "12345" with
        // file "x.mp3" give "12345 x.mp3"; with neither, the title is just "x.mp3".
        String who = TextUtils.isEmpty(record.contactName) ? record.number : record.contactName;
        String name = record.file.getName();
        return TextUtils.isEmpty(who) ? name : who + " " + name;
    }

    // Static entry points used by the listener classes in app.drive.
    public static void runShareToRootFolder(GoogleDriveShareActivity activity) {
        activity.shareToRootFolder();
    }

    public static void runLoadRootFolder(GoogleDriveShareActivity activity) {
        activity.loadRootFolder();
    }

    public static void runQueryAudioInFolder(GoogleDriveShareActivity activity, DriveFolder folder) {
        activity.queryAudioInFolder(folder);
    }

    public static void runShareFilesToFolder(GoogleDriveShareActivity activity, DriveFolder folder) {
        activity.shareFilesToFolder(folder);
    }

    public static void runUploadFile(GoogleDriveShareActivity activity, DriveFolder folder, CallRecord record) {
        activity.uploadFile(folder, record);
    }

    public static void runOnFileUploaded(GoogleDriveShareActivity activity, DriveFolder folder, boolean success) {
        activity.onFileUploaded(folder, success);
    }

    public static void runAbortAndFinish(GoogleDriveShareActivity activity) {
        activity.abortAndFinish();
    }

    public static List<Metadata> getFiles(GoogleDriveShareActivity activity) {
        return activity.files;
    }

    public static void setFiles(GoogleDriveShareActivity activity, List<Metadata> files) {
        // Replaces the list that shareFilesToFolder searches for same-titled files.
        activity.files = files;
    }
}
