/*
 * Fills in one CallRecord off the UI thread and hands it to a weakly held listener in two stages.
 * The text details go out through progress right after populateInfo. The same object goes out
 * again once the contact photo is loaded, but only if a photo was found. If the listener has been
 * collected, delivery silently stops.
 */
package app.recorder.util;

import android.os.AsyncTask;

import app.callbacks.PlayerRefListener;
import app.model.CallRecord;

import java.io.File;
import java.lang.ref.WeakReference;

public class InfoLoadTask extends AsyncTask<CallRecord, CallRecord, CallRecord> {
    public RecordingInfoLoader loader;
    public final WeakReference<PlayerRefListener> viewRef;
    /**
     * Compared by reference in RecordingInfoLoader.shouldStartLoad to decide whether this task
     * already serves a given record.
     */
    public final File file;

    public InfoLoadTask(PlayerRefListener ref, RecordingInfoLoader loader, File file) {
        this.viewRef = new WeakReference<>(ref);
        this.loader = loader;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public CallRecord doInBackground(CallRecord... args) {
        CallRecord detail = args[0];
        loader.populateInfo(detail);
        publishProgress(detail);
        detail.thumbnail = loader.loadContactPhoto(detail.number);
        return detail;
    }

    @Override
    public void onProgressUpdate(CallRecord... values) {
        super.onProgressUpdate(values);
        CallRecord receivedData = values[0];
        deliverResult(receivedData);
    }

    @Override
    public void onPostExecute(CallRecord itemDetails) {
        boolean isLoaded = itemDetails.thumbnail != null;
        if (isLoaded) {
            deliverResult(itemDetails);
        }
    }

    public final void deliverResult(CallRecord itemDetails) {
        if (null != itemDetails) {
            final PlayerRefListener listener = viewRef.get();
            if (null != listener) {
                listener.onRecordSelected(itemDetails);
            }
        }
    }
}
