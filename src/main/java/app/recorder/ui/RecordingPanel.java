package app.recorder.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;

import java.io.File;

import app.recorder.util.CallRecordUtils;
import app.recorder.util.RecordingListManager;
import app.recordings.list.RecordingListFragment;

/**
 * After-call panel: actions on the latest recording (type 1, "last call"), a voice recorder through
 * the microphone (type 2), and the "record next call" toggle. The host builds it with
 * new RecordingPanel(context) and shows getRootView().
 */
public class RecordingPanel extends CalldoradoCustomView {

    public static final String TAG = "RecordingPanel";

    public enum RecordAction { PLAY, SHARE, DELETE, NOTES, SETTING }

    public Context context;
    public View lastCallActions, voiceActions;
    public TextView recordToggle;
    public ImageView voiceIcon;
    public View pauseButton, stopButton, recordButton, deleteButton, playButton, shareButton;
    public boolean recordNextCall, voiceRecording, lastRecordingShown;
    public int callType;
    public MediaRecorder voiceRecorder;
    public File voiceFile;

    public RecordingPanel(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRootView() {
        View root = LayoutInflater.from(context).inflate(R.layout.panel_recording, null);
        lastCallActions = root.findViewById(R.id.panel_last_call_actions);
        voiceActions = root.findViewById(R.id.panel_voice_actions);
        recordToggle = root.findViewById(R.id.panel_record_toggle);
        voiceIcon = root.findViewById(R.id.panel_voice_icon);
        recordButton = root.findViewById(R.id.panel_voice_record);
        pauseButton = root.findViewById(R.id.panel_voice_pause);
        stopButton = root.findViewById(R.id.panel_voice_stop);
        deleteButton = root.findViewById(R.id.panel_voice_delete);
        playButton = root.findViewById(R.id.panel_play);
        shareButton = root.findViewById(R.id.panel_share);

        root.findViewById(R.id.panel_last_call).setOnClickListener(new LastCallClickListener(this));
        root.findViewById(R.id.panel_rec_voice).setOnClickListener(new RecVoiceButtonListener(this));
        root.findViewById(R.id.panel_delete).setOnClickListener(new DeleteClickListener(this));
        root.findViewById(R.id.panel_notes).setOnClickListener(new NotesClickListener(this));
        root.findViewById(R.id.panel_settings).setOnClickListener(new SettingsClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        recordButton.setOnClickListener(new VoiceRecordClickListener(this));
        pauseButton.setOnClickListener(new VoicePauseClickListener(this));
        stopButton.setOnClickListener(new VoiceStopClickListener(this));
        deleteButton.setOnClickListener(new VoiceDeleteClickListener(this));

        // The toggle keeps its state in the app's settings file.
        SharedPreferences prefs = context.getSharedPreferences("prefs_call_recorder", Context.MODE_PRIVATE);
        recordNextCall = prefs.getBoolean("shouldRecordNextCall", false);
        recordToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(recordNextCall ? R.drawable.rec_on : R.drawable.rec_off), null);
        recordToggle.setOnClickListener(new RecordToggleClickListener(this, prefs));

        selectCallType(this, 1);
        return root;
    }

    /** Runs the action on the newest recording once the shared list has (re)loaded. */
    public static void handleAction(RecordingPanel p, Context context, RecordAction action) {
        RecordingListManager manager = RecordingListManager.getInstance();
        manager.startLoading(context);
        manager.addListener(new RecordingLoadCallback(p, context, action));
    }

    public static void handleActionOnFile(RecordingPanel p, Context context, File file, RecordAction action) {
        if (action == RecordAction.SETTING) {
            CallRecordUtils.openHomeWithSettings(context);
            return;
        }
        if (file == null) {
            Log.d(TAG, "no recording for " + action);
            return;
        }
        switch (action) {
            case PLAY:
                CallRecordUtils.openPlayer(context, file);
                break;
            case NOTES:
                CallRecordUtils.openNotes(context, file);
                break;
            case SHARE:
                CallRecordUtils.shareFile(context, file);
                break;
            case DELETE:
                if (CallRecordUtils.deleteFile(file)) RecordingListFragment.pendingReload = true;
                break;
        }
    }

    /** 1 shows the actions on the last call, 2 the voice recorder. */
    public static void selectCallType(RecordingPanel p, int type) {
        p.callType = type;
        p.lastCallActions.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        p.voiceActions.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        int shown = type == 1 || p.lastRecordingShown ? View.VISIBLE : View.GONE;
        p.playButton.setVisibility(shown);
        p.shareButton.setVisibility(shown);
    }

    /**
     * Starts or stops a microphone recording into the recordings folder, so it becomes the latest
     * recording that play and share act on. The icon turns red while recording.
     */
    public static void setVoiceRecording(RecordingPanel p, ImageView icon, boolean on) {
        if (on) {
            if (p.voiceRecorder != null) {
                // A paused recording goes on in the same file.
                if (!p.voiceRecording) p.voiceRecorder.resume();
                p.voiceRecording = true;
                icon.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                return;
            }
            File file = CallRecordUtils.getFileForRecording(p.context, p.getPhoneNumber(), "voice",
                    MediaRecorder.OutputFormat.AMR_NB);
            MediaRecorder recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                Log.e(TAG, "voice recording failed", e);
                recorder.release();
                return;
            }
            p.voiceRecorder = recorder;
            p.voiceFile = file;
            p.voiceRecording = true;
            icon.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else {
            if (p.voiceRecorder != null) {
                try {
                    p.voiceRecorder.stop();
                } catch (Exception e) {
                    Log.e(TAG, "voice recording stop failed", e);
                }
                p.voiceRecorder.release();
                p.voiceRecorder = null;
                RecordingListFragment.pendingReload = true;
            }
            p.voiceRecording = false;
            icon.getDrawable().clearColorFilter();
        }
    }

    public static boolean isVoiceRecording(RecordingPanel p) {
        return p.voiceRecording;
    }

    public static boolean isRecordNextCall(RecordingPanel p) {
        return p.recordNextCall;
    }

    public static void setRecordNextCall(RecordingPanel p, boolean value) {
        p.recordNextCall = value;
    }

    /** True while any app plays audio, such as the player opened from this panel. */
    public static boolean isPlaying(RecordingPanel p) {
        return ((AudioManager) p.context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
    }

    public static boolean hasRecording(RecordingPanel p) {
        return p.voiceFile != null && p.voiceFile.exists();
    }

    public static void setLastRecordingShown(RecordingPanel p, boolean shown) {
        p.lastRecordingShown = shown;
    }

    public static TextView getRecordToggle(RecordingPanel p) {
        return p.recordToggle;
    }

    public static Context getPanelContext(RecordingPanel p) {
        return p.context;
    }

    public static ImageView getVoiceIcon(RecordingPanel p) {
        return p.voiceIcon;
    }

    public static View getPauseButton(RecordingPanel p) {
        return p.pauseButton;
    }

    public static View getStopButton(RecordingPanel p) {
        return p.stopButton;
    }

    public static View getRecordButton(RecordingPanel p) {
        return p.recordButton;
    }

    public static View getDeleteButton(RecordingPanel p) {
        return p.deleteButton;
    }

    public static View getPlayButton(RecordingPanel p) {
        return p.playButton;
    }

    public static View getShareButton(RecordingPanel p) {
        return p.shareButton;
    }
}
