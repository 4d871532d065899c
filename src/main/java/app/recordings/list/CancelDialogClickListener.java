/*
 * Negative button of a delete-old-recordings dialog: it closes the dialog, clears the fragment's
 * pending flag, then asks the fragment to remove deleted entries.
 */
package app.recordings.list;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final RecordingListFragment fragment;

    public CancelDialogClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.setDeleteOldPending(false);
        fragment.invokeRemoveDeleted();
    }
}
