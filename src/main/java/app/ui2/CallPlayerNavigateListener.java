/*
 * Click handler that hands the tap to the player's loadAd method. It keeps no state of its own
 * beyond the activity it was built with.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerNavigateListener implements View.OnClickListener {
    public final CallPlayerActivity activity;

    public CallPlayerNavigateListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The remove-ads button: the same action as the completion screen's remove-ads.
     */
    @Override
    public void onClick(View v) {
        activity.loadAd();
    }
}
