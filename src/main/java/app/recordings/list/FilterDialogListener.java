/*
 * Closes the choice dialog first, then applies the sort for the tapped entry. which is the item's
 * index, for example 0 for the first entry.
 */
package app.recordings.list;

import android.content.DialogInterface;

public class FilterDialogListener implements DialogInterface.OnClickListener {
    public final RecordingListFragment fragment;

    public FilterDialogListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        RecordingListFragment.invokeApplySort(fragment, which);
    }
}
