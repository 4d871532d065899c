package app.recordings.list;

import android.view.View;

import a.b.j.a.n_2;

public class CancelClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;
    public final n_2 dialog;

    public CancelClickListener(RecordingListFragment fragment, n_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This button shares through other apps rather than Drive, then dismisses the dialog.
        RecordingListFragment.invokeShareViaApps(fragment);
        dialog.dismiss();
    }
}
