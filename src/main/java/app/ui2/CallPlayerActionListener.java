/*
 * Click handler that calls back into the call player to request the phone permission again, using
 * the activity passed in at construction.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerActionListener implements View.OnClickListener {
    public final CallPlayerActivity activity;

    public CallPlayerActionListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Snackbar action: asks for the phone permission again.
     */
    @Override
    public void onClick(View v) {
        CallPlayerActivity.invokeRequestCallPermission(activity);
    }
}
