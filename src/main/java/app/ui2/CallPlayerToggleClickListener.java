/*
 * Click handler for the call player's play/pause control. It passes the player's current playing
 * flag to the activity's updatePlayingState.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerToggleClickListener implements View.OnClickListener {
    public final CallPlayerActivity activity;

    public CallPlayerToggleClickListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Play/pause: the current playing state is the state being left.
     */
    @Override
    public void onClick(View v) {
        // The player must already exist when this is tapped. Its isPlaying value is read just
        // before the activity changes state.
        CallPlayerActivity.updatePlayingState(activity, CallPlayerActivity.getAudioPlayer(activity).isPlaying());
    }
}
