package app.drive;

import app.recordings.list.RecordingListFragment;

import java.util.concurrent.ExecutorService;

/**
 * Ends a single-file download. Both outcomes close the progress dialog, show a toast and shut down
 * the executor.
 */
public class DownloadFinishCallback implements DriveActivityBase.DriveTransferCallback {
    public final DriveActivityBase activity;
    public final ExecutorService executor;
    public final boolean finishOnDone;

    /**
     * Constructs a new download finish callback
     *
     * @param activity     the activity context
     * @param executor     the executor running downloads
     * @param finishOnDone whether to finish the activity after download
     */
    public DownloadFinishCallback(DriveActivityBase activity,
                                  ExecutorService executor,
                                  boolean finishOnDone) {
        this.activity = activity;
        this.executor = executor;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onError(String errorMsg) {
        activity.dismissProgressDialog();
        activity.showShortToast(errorMsg);
        executor.shutdown();
        if (finishOnDone) {
            activity.finish();
        }
    }

    @Override
    public void onSuccess() {
        activity.dismissProgressDialog();
        activity.showShortToast("File successfully downloaded");
        executor.shutdown();
        // Only success marks the local recordings list for reload. Either outcome finishes the
        // activity when finishOnDone is set.
        RecordingListFragment.pendingReload = true;
        if (finishOnDone) {
            activity.finish();
        }
    }
}
