/*
 * Click handler that asks the call player to place a call through its static invokeCall helper,
 * passing the activity held from construction.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerPlayClickListener implements View.OnClickListener {
    public final CallPlayerActivity activity;

    public CallPlayerPlayClickListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping the contact name calls the number back.
     */
    @Override
    public void onClick(View v) {
        CallPlayerActivity.invokeCall(activity);
    }
}
