/*
 * Click handler that opens note editing on the call player through its static invokeEditNote
 * helper, using the activity held from construction.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerStopClickListener implements View.OnClickListener {
    public final CallPlayerActivity activity;

    public CallPlayerStopClickListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping the note opens the note editor.
     */
    @Override
    public void onClick(View v) {
        CallPlayerActivity.invokeEditNote(activity);
    }
}
