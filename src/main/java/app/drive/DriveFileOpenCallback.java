/*
 * Receives the opened contents of a Drive file and copies them byte for byte into downloadFile. It
 * then releases the contents and reports to the transfer callback. Any IOException goes through
 * onError, so the toast and the callback's error path run.
 */
package app.drive;

import app.recordings.list.RecordingListFragment;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.events.OpenFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveFileOpenCallback extends OpenFileCallback {
    public final DriveActivityBase activity;
    public final File downloadFile;
    public final DriveActivityBase.DriveTransferCallback callback;

    public DriveFileOpenCallback(DriveActivityBase activity,
                                 File downloadFile,
                                 DriveActivityBase.DriveTransferCallback callback) {
        this.activity = activity;
        this.downloadFile = downloadFile;
        this.callback = callback;
    }

    @Override
    public void onProgress(long bytesDownloaded, long bytesExpected) {
    }

    @Override
    public void onContents(DriveContents contents) {
        try {
            InputStream is = contents.getInputStream();
            FileOutputStream out = new FileOutputStream(downloadFile);
            // Copies in 1 KB chunks. read returns -1 only at end of stream, and write uses the
            // count so a short final chunk is not padded.
            byte[] buffer = new byte[1024];
            int read = -1;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            is.close();
            out.flush();
            out.close();
            // The contents are discarded rather than committed, since they were only read.
            activity.getDriveResourceClient().discardContents(contents);
            callback.onSuccess();
            // Flags RecordingListFragment for reload, since a new local file now exists.
            RecordingListFragment.pendingReload = true;
        } catch (IOException ex) {
            onError(ex);
        }
    }

    @Override
    public void onError(final Exception e) {
        activity.showShortToast(e.getMessage());
        callback.onError(e.getMessage());
    }
}
