/*
 * Closes the call-info screen when the view it is attached to is clicked, by finishing the
 * activity it was built with.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallInfoDetails;

public class CallInfoCloseListener implements View.OnClickListener {
    public final CallInfoDetails activity;

    public CallInfoCloseListener(CallInfoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
