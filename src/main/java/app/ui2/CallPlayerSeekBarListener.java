/*
 * Links the call player's seek bar to the player in both directions. The progress updater moves
 * the bar, and user drags move the player.
 */
package app.ui2;

import android.widget.SeekBar;

import com.app.autocallrecorder.activities.CallPlayerActivity;

public class CallPlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CallPlayerActivity activity;

    public CallPlayerSeekBarListener(CallPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The bar counts in milliseconds; only moves made by the user seek the player.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The updater's setProgress also lands here with fromUser false, so skipping those calls
        // keeps the player from seeking to where it already is every 200 ms. The null check drops
        // drags made before a player exists.
        if (fromUser && CallPlayerActivity.getAudioPlayer(activity) != null) {
            CallPlayerActivity.getAudioPlayer(activity).seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
