package app.recordings.list;

import android.view.View;

import a.b.j.a.n_2;

public class ConfirmClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;
    public final n_2 dialog;

    public ConfirmClickListener(RecordingListFragment fragment, n_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The Drive share is called first. The dialog is dismissed after that call returns.
        RecordingListFragment.invokeShareToDrive(fragment);
        dialog.dismiss();
    }
}
