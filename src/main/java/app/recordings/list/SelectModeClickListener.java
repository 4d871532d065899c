/*
 * Opens the sort dialog only when the list is neither in selection mode nor loading; in either of
 * those states the click does nothing.
 */
package app.recordings.list;

import android.view.View;

public class SelectModeClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;

    public SelectModeClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!RecordingListFragment.getSelectionMode(fragment) && !RecordingListFragment.getLoading(fragment))
            RecordingListFragment.invokeShowSortDialog(fragment);
    }
}
