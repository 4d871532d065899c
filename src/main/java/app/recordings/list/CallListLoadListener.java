/*
 * Receives a loaded list of call records and fills the fragment's shared mList from it. The
 * delete-old flag and the record count are stored first. A list with records is then either mixed
 * with ad rows, when the ad flag is "1", or copied as is; an empty list clears mList. The fragment
 * is then told that loading finished.
 */
package app.recordings.list;

import app.ads.model.AdSettings;
import app.callbacks.RecordsLoadListener;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.RecordingListManager;

import java.util.List;

public class CallListLoadListener implements RecordsLoadListener {
    public final RecordingListFragment fragment;

    public CallListLoadListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordsLoaded(List<CallRecord> list, boolean deleteOldCalls) {
        RecordingListFragment.setDeleteOldPending(fragment, deleteOldCalls);
        RecordingListFragment.setRecordingCount(fragment, list.size());

        if (RecordingListFragment.getRecordingCount(fragment) > 0) {
            // "1" means ad rows get mixed into the recordings list
            if (AdSettings.listAdsFlag.equals("1")) {
                CallRecordUtils.insertAdItems(list, fragment.mList, CallRecord.class);
            } else {
                fragment.mList.clear();
                fragment.mList.addAll(list);
            }
        } else {
            fragment.mList.clear();
        }

        RecordingListFragment.invokeOnRecordingsLoaded(fragment, null);
        // Unregistering here means each listener instance handles only one load; a later load
        // needs a new listener.
        RecordingListManager.getInstance().removeListener(this);
    }
}
