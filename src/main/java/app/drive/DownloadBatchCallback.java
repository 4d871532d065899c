/*
 * Drives a batch of Drive downloads one file at a time. Each success drops the head of
 * pendingFiles, bumps progress and starts the next file. The batch ends with a success message
 * once the list is empty, or stops at the first error.
 */
package app.drive;

import com.app.autocallrecorder.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadBatchCallback implements DriveActivityBase.DriveTransferCallback {
    public final DriveActivityBase activity;
    public final List pendingFiles;
    public final ExecutorService executor;

    public DownloadBatchCallback(DriveActivityBase activity, List pendingFiles, ExecutorService executor) {
        this.activity = activity;
        this.pendingFiles = pendingFiles;
        this.executor = executor;
    }

    @Override
    public void onError(String errorMsg) {
        DriveActivityBase.shutdownDownloads(activity, executor);
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onSuccess() {
        // Example: with 3 pending, successes leave 2, then 1, then 0, and only the last one shuts
        // down the executor and reports success.
        pendingFiles.remove(0);
        activity.incrementProgress();
        if (pendingFiles.size() == 0) {
            DriveActivityBase.shutdownDownloads(activity, executor);
            DriveActivityBase.showMessage(activity,
                    activity.getString(R.string.download_success));
        } else {
            DriveActivityBase.downloadAll(activity, pendingFiles, executor);
        }
    }
}
