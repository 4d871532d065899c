/*
 * A self-rescheduling task that mirrors playback progress on the call player screen. Each run
 * reads the player's position, stores it through the activity, shows it as text and on the seek
 * bar, and then posts itself again on the activity's handler. The loop ends on the first run that
 * finds no player.
 */
package app.ui2;

import app.recorder.util.RecordingPlayer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerProgressUpdater implements Runnable {
    public final CallPlayerActivity activity;

    public CallPlayerProgressUpdater(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the player position as mm:ss and on the seek bar, every 200 ms until the player is
     * gone.
     */
    @Override
    public void run() {
        RecordingPlayer player = CallPlayerActivity.getAudioPlayer(activity);
        if (player == null) {
            return;
        }
        // The value stored through the activity is the one displayed. For example, 125300 ms gives
        // minutes 2 and seconds 125 - 120 = 5, which shows as "02:05".
        int position = CallPlayerActivity.setCurrentPosition(activity, player.getCurrentPosition());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(position);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(position) - TimeUnit.MINUTES.toSeconds(minutes);
        // The default locale only affects how digits are written; "%02d" pads each field to two
        // places.
        CallPlayerActivity.getCurrentDurationView(activity).setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        CallPlayerActivity.getSeekBar(activity).setProgress(position);
        // This reposting is the only thing that keeps the loop alive. Removing this callback from
        // the handler, or leaving the player null, stops the updates.
        CallPlayerActivity.getProgressHandler(activity).postDelayed(this, 200);
    }
}
