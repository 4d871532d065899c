/*
 * Routes a tap on a recordings-list row. Rows of type 1 are ignored. In selection mode, the tap
 * toggles the row's selection. While loading, it shows a "Please wait..." snackbar. Otherwise it
 * opens the record through onRecordingClicked.
 */
package app.recordings.list;

import android.view.View;
import android.widget.AdapterView;

import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final RecordingListFragment fragment;

    public ItemClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CallRecord item = ((CallRecord) parent.getItemAtPosition(position));
        if (item.getType() == 1) return;
        // Both an action mode and the selection flag are needed; with the flag alone, the tap
        // falls through to the loading check.
        if (fragment.actionMode != null && RecordingListFragment.getSelectionMode(fragment)) {
            RecordingListFragment.invokeToggleSelection(fragment, view, position);
        } else if (RecordingListFragment.getLoading(fragment)) {
            CallRecordUtils.showSnackbar(RecordingListFragment.getCallTextView(fragment), "Please wait...");
        } else {
            fragment.onRecordingClicked(item, position);
        }
    }
}
