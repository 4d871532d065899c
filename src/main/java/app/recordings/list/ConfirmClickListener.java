/*
 * Runs the fragment's share-to-Drive action and then dismisses the dialog supplied at
 * construction; CancelClickListener shares through other apps instead.
 */
package app.recordings.list;

import android.view.View;

import android.support.v7.app.AlertDialog;

public class ConfirmClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;
    public final AlertDialog dialog;

    public ConfirmClickListener(RecordingListFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RecordingListFragment.invokeShareToDrive(fragment);
        dialog.dismiss();
    }
}
