/*
 * Holds the shared list of call records and its listeners. startLoading runs loadRecordings on a
 * background task, which turns each dated recording file into a CallRecord, moves any note text
 * into the file name, and sorts the list. onPostExecute then calls notifyListeners on the UI
 * thread. A listener added while no load runs gets the current list at once; one added during a
 * load waits for the load to finish.
 */
package app.recorder.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.autocallrecorder.R;

import app.callbacks.RecordsLoadListener;
import app.model.CallRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A shared instance that stores the list of records. Loads the records on a background task and
 * notifies the registered listeners when loading finishes.
 * getInstance() uses double-checked locking.
 */
public class RecordingListManager {
    /**
     * Each load builds a separate list and assigns it in one step, so readers never see it half
     * built.
     */
    public volatile List<CallRecord> mList;
    public List<RecordsLoadListener> listeners;
    public static RecordingListManager sInstance;
    public boolean isLoading;
    public boolean hasExpired;

    public RecordingListManager() {
        this.mList = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public static RecordingListManager getInstance() {
        if (sInstance == null) {
            synchronized (RecordingListManager.class) {
                if (sInstance == null) {
                    sInstance =
                            new RecordingListManager();
                }
            }
        }
        return sInstance;
    }

    public int getCount() {
        return mList.size();
    }

    public final void notifyListeners() {
        // Iterates a copy so a listener may remove itself inside onRecordsLoaded without breaking
        // the loop.
        List<RecordsLoadListener> items = new ArrayList<>();
        items.addAll(listeners);
        for (final RecordsLoadListener listener : items) {
            listener.onRecordsLoaded(mList, hasExpired);
        }
        // Cleared only after the results are delivered, which is what lets startLoading run again.
        isLoading = false;
        items.clear();
    }

    public final void loadRecordings(Context context) {
        List<CallRecord> list = new ArrayList<>();
        hasExpired = false;
        boolean hasNotes = CallRecordUtils.hasNotes();
        File[] files = CallRecordUtils.listRecordings(context);

        // With no files the list stays empty. hasExpired is reset on every load and set to true
        // below when a file is past the retention period.
        if (files == null || files.length == 0) {
            mList = list;
            return;
        }

        int[] intervals = context.getResources().getIntArray(R.array.call_delete_values);
        // The stored setting is an index into the call_delete_values array, defaulting to 4, and
        // the element at that index is the retention in days.
        int deadline = PrefsHelper.getPrefInt(context, "PREF_RECORD_DELETE", 4);
        int days = intervals[deadline];

        for (File mFile : files) {
            String name = mFile.getName();
            if (TextUtils.isEmpty(name)) continue;

            Date time = CallRecordUtils.getDate(name);
            // Files whose names do not parse to a date are left out of the list.
            if (time == null) continue;
            CallRecord item = new CallRecord();
            item.file = mFile;
            item.date = time;
            // isFavorite here flags a record older than the retention days.
            item.isFavorite = CallRecordUtils.isOlderThanDays(time, days);
            if (item.isFavorite) hasExpired = true;
            item.setType(0);

            if (hasNotes) {
                // transfer note to file name
                File n = CallRecordUtils.getNoteFile(item.file.getName());
                if (n != null) {
                    String tag = CallRecordUtils.readFileText(n);
                    if (tag != null) {
                        // The record then points at the renamed file, and the note file is deleted
                        // whether or not it held text.
                        item.file = CallRecordUtils.renameWithTag(item.file, tag);
                    }
                    n.delete();
                }
            }
            list.add(item);
        }

        // newest first
        Collections.sort(list, (a, b) -> Long.valueOf(b.date.getTime()).compareTo(a.date.getTime()));
        mList = list;
    }

    public void startLoading(Context context) {
        // A load already in flight makes this call a no-op, and its listeners are notified when it
        // ends.
        if (isLoading) return;

        isLoading = true;
        new LoadRecordingsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    public void addListener(RecordsLoadListener listener) {

        listeners.add(listener);
        // During a load the listener is only queued and hears from notifyListeners later.
        if (!isLoading)
            listener.onRecordsLoaded(mList, hasExpired);
    }

    public void removeListener(RecordsLoadListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        mList.clear();
        listeners.clear();
    }

    public void removeRecording(CallRecord item) {
        mList.remove(item);
    }

    private static class LoadRecordingsTask extends AsyncTask<Context, Void, Void> {
        public final RecordingListManager owner;

        public LoadRecordingsTask(RecordingListManager owner) {
            this.owner = owner;
        }

        @Override
        public Void doInBackground(Context... ctx) {
            owner.loadRecordings(ctx[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            owner.notifyListeners();
        }

    }

}
