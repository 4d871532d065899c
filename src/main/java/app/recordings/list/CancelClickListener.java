/*
 * Runs the fragment's share-via-apps action and then dismisses the dialog passed in at
 * construction; sharing starts before the dialog closes.
 */
package app.recordings.list;

import android.view.View;

import android.support.v7.app.AlertDialog;

public class CancelClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;
    public final AlertDialog dialog;

    public CancelClickListener(RecordingListFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RecordingListFragment.invokeShareViaApps(fragment);
        dialog.dismiss();
    }
}
