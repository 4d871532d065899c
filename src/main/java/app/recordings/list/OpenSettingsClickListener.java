package app.recordings.list;

import android.content.DialogInterface;

import app.ui2.BaseActivity;

/**
 * Opens settings only when the host is a BaseActivity (its onDeleteRequested opens them, as for
 * PARAM_OPEN_SETTING); otherwise it only cancels the dialog.
 */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final RecordingListFragment fragment;

    public OpenSettingsClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).onDeleteRequested();
        }
    }
}
