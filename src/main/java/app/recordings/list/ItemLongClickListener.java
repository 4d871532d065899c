/*
 * Starts multi-selection on a long press of a list row. The first long press sets the selection
 * flag, starts selection, toggles the pressed row and refreshes the adapter. Later long presses
 * during selection are consumed without change.
 */
package app.recordings.list;

import android.view.View;
import android.widget.AdapterView;

import app.model.CallRecord;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final RecordingListFragment fragment;

    public ItemLongClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CallRecord record = ((CallRecord) parent.getItemAtPosition(position));
        if (record == null) return true;
        // Returning false for type 1 rows, or while loading, leaves the press unhandled by this
        // listener. A null row returns true, so that press is consumed.
        if (record.getType() == 1) return false;
        if (RecordingListFragment.getLoading(fragment)) return false;
        if (!RecordingListFragment.getSelectionMode(fragment)) {
            RecordingListFragment.setSelectionMode(fragment, true);
            RecordingListFragment.invokeStartSelection(fragment);
            RecordingListFragment.invokeToggleSelection(fragment, view, position);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
