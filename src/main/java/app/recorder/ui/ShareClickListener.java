/*
 * Forwards a click to RecordingPanel.handleAction with the SHARE action, the panel given at
 * construction and the clicked view's context.
 */
package app.recorder.ui;

import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class ShareClickListener implements View.OnClickListener {

    public final RecordingPanel panel;

    public ShareClickListener(RecordingPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        RecordingPanel.handleAction(panel, v.getContext(), RecordingPanel.RecordAction.SHARE);
    }
}
