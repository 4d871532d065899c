/*
 * Shows the audio files held on Google Drive in the recording list UI and lets the user download
 * them. reloadRecordings queries Drive for MP3 files, and ListSuccessListener hands the buffer to
 * buildItems. Its FileListLoadTask turns matching titles into CallRecords off the UI thread,
 * inserts placeholder rows and publishes the list through setItems and refreshItemAt. Multi-select
 * download goes through ExistingFileCheckTask, which skips files already present locally before
 * calling startDownload. The host activity must be a DriveActivityBase, since several methods cast
 * getActivity() unconditionally.
 */
package app.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ActionMode;
import android.view.View;

import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Task;

import app.adapter.CallRecordAdapter;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recordings.list.RecordingListFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DriveFileListFragment extends RecordingListFragment {
    /**
     * Holds the activity title captured in onViewCreated so onDestroy can put it back after this
     * screen replaced it.
     */
    public CharSequence title = "";
    /**
     * Static, so it is shared by every instance. It is set from outside to request a reload and
     * cleared by refreshIfPending before reloading, so one request yields one reload.
     */
    public static boolean refreshPending;

    private void refreshIfPending() {
        if (refreshPending) {
            refreshPending = false;
            reloadRecordings();
        }
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        // Ignores the requested value and always passes false, so this fragment never contributes
        // an options menu even when inherited code asks for one.
        super.setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved before setTitle below overwrites it.
        title = this.getActivity().getTitle();
        reloadRecordings();
        this.getActivity().setTitle("File on Google Drive");
    }

    @Override
    public void reloadRecordings() {
        // The loading indicator stays until the success chain reaches refreshItemAt, or until
        // ListFailureListener hides it.
        this.showLoading();
        SortOrder sortOrder = new SortOrder.Builder().addSortDescending(SortableField.MODIFIED_DATE).build();
        // The filter keeps only audio/mpeg items. The sort asks Drive for most recently modified
        // first, but FileListLoadTask re-sorts by the date parsed from each title.
        Query query = new Query.Builder().setSortOrder(sortOrder).addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/mpeg")).build();
        Task<MetadataBuffer> task = null;
        // The query runs only when the fragment is attached to a DriveActivityBase that has a
        // resource client; any other case leaves task null.
        FragmentActivity fa = this.getActivity();
        if (fa != null) {
            if (fa instanceof DriveActivityBase) {
                DriveResourceClient client = ((DriveActivityBase) fa).getDriveResourceClient();
                if (client != null) {
                    task = client.query(query);
                }
            }
        }
        // With no query to wait on, the loading UI is cleared here so it does not spin forever.
        if (task == null) {
            this.hideLoading();
            this.dismissProgressDialog();
        } else {
            // Both listeners are bound to the activity, so the Tasks API removes them if the
            // activity stops before the result arrives.
            task.addOnSuccessListener(this.getActivity(), new ListSuccessListener(this)).addOnFailureListener(this.getActivity(), new ListFailureListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the title captured in onViewCreated.
        this.getActivity().setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches reload requests made while the fragment was in the background.
        refreshIfPending();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also runs pending reloads when the page becomes visible, not just on resume.
        if (isVisibleToUser) {
            refreshIfPending();
        }
    }

    /**
     * Delete is rerouted to the host activity's showUpdateNumberDialog with no transfer callback,
     * so nothing here is told the outcome.
     */
    @Override
    public void deleteRecording(CallRecord callRecord) {
        ((DriveActivityBase) getActivity()).showUpdateNumberDialog(callRecord, (DriveActivityBase.DriveTransferCallback) null);
    }

    public final boolean localFileExists(CallRecord rec) {
        // The local target path comes from the activity's getLocalFile mapping of this record's
        // Drive metadata.
        return fileExists(((DriveActivityBase) getActivity()).getLocalFile(rec.metadata));
    }

    /**
     * Background check of the current selection before a batch download. It holds the fragment
     * weakly so a pending task does not keep a destroyed fragment alive.
     */
    private static class ExistingFileCheckTask extends AsyncTask<String, Integer, List<Metadata>> {
        public final WeakReference<DriveFileListFragment> activityRef;

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Example: a count of 1 reads "1 file already exists" and 3 reads "3 files already
            // exists".
            Integer value = values[0];
            // onProgressUpdate runs on the UI thread, which is why the count is published rather
            // than toasted from doInBackground.
            DriveFileListFragment.showMessage(this.activityRef.get(),
                    value + " " + (value == 1 ? "file" : "files") + " already exists");
        }

        @Override
        public List<Metadata> doInBackground(String... values) {
            List<Metadata> toDownload = new ArrayList();
            DriveFileListFragment df = (DriveFileListFragment) this.activityRef.get();
            int existingFileCount = 0;
            // selection is indexed like mList, so flag i matches item i, including placeholder
            // rows.
            for (int i = 0; i < DriveFileListFragment.getItems(df).size(); i++) {
                if (DriveFileListFragment.getAdapter(df).selection[i]) {
                    CallRecord rec = (CallRecord) DriveFileListFragment.getItemsSnapshot(df).get(i);
                    // Type 0 rows are real Drive files; type 1 rows are the placeholders inserted
                    // by FileListLoadTask and are skipped.
                    if (rec.getType() == 0) {
                        // Files already present locally are counted instead of downloaded.
                        // Example: 5 selected with 2 present gives 3 downloads and one toast for
                        // 2.
                        if (DriveFileListFragment.hasLocalCopy(df, rec)) {
                            existingFileCount++;
                        } else {
                            toDownload.add(rec.metadata);
                        }
                    }
                }
            }
            // Publishes only when something was skipped.
            if (existingFileCount > 0) {
                this.publishProgress(existingFileCount);
            }
            return toDownload;
        }

        @Override
        public void onPostExecute(List<Metadata> result) {
            super.onPostExecute(result);
            DriveFileListFragment df = (DriveFileListFragment) this.activityRef.get();
            // If the fragment was collected or detached, there is no activity to start downloads
            // from, so the result is dropped.
            if (df == null || df.getActivity() == null) {
                return;
            }
            DriveFileListFragment.dismissLoading(df);
            // An empty list, as when every selected file already exists, starts no download.
            if (result.size() > 0) {
                ((DriveActivityBase) df.getActivity()).startDownload(result);
            }
            // Ends the selection mode once the downloads are handed off.
            if (DriveFileListFragment.getActionMode(df) != null) {
                DriveFileListFragment.getActionModeForFinish(df).finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This progress dialog covers the background scan; onPostExecute dismisses it.
            DriveFileListFragment.showProgressOf(activityRef.get());
        }

        public ExistingFileCheckTask(DriveFileListFragment drivePullActivity) {
            this.activityRef = new WeakReference(drivePullActivity);
        }
    }

    /**
     * The String argument is a dummy, since doInBackground never reads its parameters. The thread
     * pool keeps it from queuing behind other AsyncTasks on the serial executor.
     */
    public void checkExistingFiles() {
        (new ExistingFileCheckTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    /**
     * Turns a Drive metadata buffer into list rows on a worker thread and installs them on the UI
     * thread.
     */
    static class FileListLoadTask extends AsyncTask<Context, Void, Integer> {
        public final MetadataBuffer buffer;
        public final WeakReference<DriveFileListFragment> activityRef;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these so the UI
         * thread sees the finished list.
         */
        private List items;

        public FileListLoadTask(WeakReference<DriveFileListFragment> activityRef, MetadataBuffer buffer) {
            this.activityRef = activityRef;
            this.buffer = buffer;
        }

        @Override
        public Integer doInBackground(Context... params) {
            ArrayList<CallRecord> recs = new ArrayList();
            // params[0] is the context from buildItems, used only to find the local recordings
            // directory that each record's file points into.
            File backDir = CallRecordUtils.getRecordingsDir(params[0]);
            for (Metadata metadata : this.buffer) {
                String title = metadata.getTitle();
                // Titles without CallRecordUtils.channelId, or with no date that
                // CallRecordUtils.getDate can parse, are skipped.
                if (title.contains(CallRecordUtils.channelId)) {
                    Date date = CallRecordUtils.getDate(title);
                    if (date != null) {
                        CallRecord rec = new CallRecord();
                        // rec.file names the would-be local copy, not the Drive file itself.
                        rec.file = new File(backDir, title);
                        rec.date = date;
                        rec.metadata = metadata;
                        // The duration field is reused to carry the formatted file size.
                        rec.duration = CallRecordUtils.formatSize(metadata.getFileSize());
                        rec.setType(0);
                        recs.add(rec);
                    }
                }
            }
            // Sorted by title date, newest first, with nulls last via BackupDateComparator.
            Collections.sort(recs, new BackupDateComparator(this));
            // Builds a new list on every load. It is handed to the fragment on the UI thread.
            this.items = new ArrayList();
            // Count of real files, taken before placeholders are added; this is what onPostExecute
            // reports.
            int fileNo = recs.size();
            // Placeholder rows go before record index 6, then every 10 records after that (indices
            // 6, 16, 26…). Example: 20 records yield r0..r5, P, r6..r15, P, r16..r19, 22 items in
            // all.
            int step = 6;
            for (int i = 0; i < recs.size(); i++) {
                CallRecord rec2 = (CallRecord) recs.get(i);
                if (i == step) {
                    step += 10;
                    CallRecord temp = new CallRecord();
                    temp.setType(1);
                    this.items.add(temp);
                }
                this.items.add(rec2);
            }
            // Only the temporary list is cleared; items still hold the same record objects.
            recs.clear();
            return fileNo;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Swaps mList on the UI thread; refreshItemAt then clears the loading UI and pushes
            // the list to the adapter.
            DriveFileListFragment.setItems(this.activityRef.get(), this.items);
            DriveFileListFragment.refreshItemFrom(this.activityRef.get(), integer);
        }
    }

    public final boolean fileExists(File f) {
        return f.exists();
    }

    /**
     * The static helpers below give the nested tasks and the listener classes one-call access to
     * inherited fields and methods.
     */
    public static void showMessage(DriveFileListFragment df, String message) {
        df.showShortToast(message);
    }

    public static List setItems(DriveFileListFragment df, List items) {
        df.mList = items;
        return items;
    }

    public static List getItems(DriveFileListFragment df) {
        return df.mList;
    }

    public static CallRecordAdapter getAdapter(DriveFileListFragment df) {
        return df.adapter;
    }

    /**
     * Returns the same list as getItems, not a copy.
     */
    public static List getItemsSnapshot(DriveFileListFragment df) {
        return df.mList;
    }

    public static boolean hasLocalCopy(DriveFileListFragment df, CallRecord rec) {
        return df.localFileExists(rec);
    }

    public static void dismissLoading(DriveFileListFragment df) {
        df.dismissProgressDialog();
    }

    public static ActionMode getActionMode(DriveFileListFragment df) {
        return df.actionMode;
    }

    public static ActionMode getActionModeForFinish(DriveFileListFragment df) {
        return df.actionMode;
    }

    public static void showProgressOf(DriveFileListFragment df) {
        df.showProgressDialog();
    }

    /**
     * Hands the buffer to FileListLoadTask on the thread pool; the fragment's context is the only
     * parameter the task reads.
     */
    public final void buildItems(MetadataBuffer buffer) {
        (new FileListLoadTask(new WeakReference(this), buffer)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{this.getContext()});
    }

    public static void refreshItemFrom(DriveFileListFragment df, int fileCount) {
        df.refreshItemAt(fileCount);
    }

    public static void loadBuffer(DriveFileListFragment df, MetadataBuffer buffer) {
        df.buildItems(buffer);
    }

    public static void dismissProgressOf(DriveFileListFragment df) {
        df.dismissProgressDialog();
    }

    public static void hideLoadingState(DriveFileListFragment df) {
        df.hideLoading();
    }

    /**
     * Final step of a load. It clears both loading indicators and updates the count text with the
     * number of real files. It then gives the adapter the current mList when an adapter exists.
     */
    public final void refreshItemAt(int fileCount) {
        this.dismissProgressDialog();
        this.hideLoading();
        this.updateCountText(fileCount);
        if (this.adapter != null) {
            this.adapter.setItems(this.mList);
        }
    }

    @Override
    public void onRecordingClicked(CallRecord rec, int pos) {
        // Tapping a row downloads that one file to its local path unless it is already there;
        // false keeps the activity open afterwards.
        File f = ((DriveActivityBase) getActivity()).getLocalFile(rec.metadata);
        if (fileExists(f)) {
            showShortToast("File already exists");
        } else {
            ((DriveActivityBase) getActivity()).downloadToFile(rec.metadata.getDriveId().asDriveFile(), f, false);
        }
    }

}
