/*
 * Plays one recording through MediaPlayer and exposes it as a MediaController.MediaPlayerControl.
 * The constructor loads the file and starts preparing in the background, and CallPlayerActivity
 * receives the prepared, info, error and completion events; MediaPlayer can start only once
 * prepared. When the volume preference is on, start saves the current music-stream volume and
 * raises it to the maximum, and pause and destroy put the saved level back. After destroy the
 * player is null, and the position, duration and playing queries return 0 or false.
 */
package app.recorder.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import com.app.autocallrecorder.activities.CallPlayerActivity;

import java.io.IOException;

public class RecordingPlayer
        implements MediaController.MediaPlayerControl {

    public Context context;
    public MediaPlayer mediaPlayer = null;
    public String path = null;

    /**
     * Set only by start, and only when the volume preference is on; otherwise it stays null and no
     * volume is restored.
     */
    public AudioManager audioManager;
    /**
     * -1 means no volume has been saved yet, so pause and destroy leave the stream alone.
     */
    public int savedVolume = -1;

    public RecordingPlayer(Context context, String path, CallPlayerActivity listener) throws IOException {
        this.path = path;
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // setDataSource can throw IOException, which propagates out of the constructor, so no
        // player object is returned.
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.prepareAsync();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public int getCurrentPosition() {
        if (null != mediaPlayer)
            return mediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    public void destroy() {
        Log.e("CallRecorder", "Error in AudioPlayerControl destroy");
        if (mediaPlayer != null) {
            // stop, reset and release free the native player; nulling the field makes later
            // control calls do nothing and queries return 0.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioManager != null) {
            try {
                if (savedVolume != -1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            savedVolume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getDuration() {
        if (null != mediaPlayer)
            return mediaPlayer.getDuration();
        else
            return 0;
    }

    @Override
    public boolean isPlaying() {
        if (null != mediaPlayer)
            return mediaPlayer.isPlaying();
        return false;
    }

    @Override
    public void pause() {
        if (null != mediaPlayer)
            mediaPlayer.pause();

        if (audioManager != null) {
            try {
                if (savedVolume != -1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            savedVolume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void seekTo(int whereto) {
        if (null != mediaPlayer)
            mediaPlayer.seekTo(whereto);
    }

    @Override
    public void start() {
        // The preference defaults to on when it was never set. Each start reads the current level
        // again before raising the stream to its maximum.
        if (PrefsHelper.getPrefBoolean(context, "PREF_INCREASE_CALL_VOLUME", true)) {
            audioManager = (AudioManager) this.context
                    .getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }

        if (null != mediaPlayer)
            mediaPlayer.start();

    }
}
