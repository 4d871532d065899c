/*
 * Plays one call recording and offers note editing, calling back, sharing and deletion. onCreate
 * builds the CallRecord either from a notification's file path or from a serialized "call_data"
 * extra, then setupPlayer creates a RecordingPlayer with this activity as its MediaPlayer
 * listener. Views are looked up and wired only in onPrepared, which starts playback, fills the
 * labels and seek bar and schedules the progress runnable; onCompletion, onError and onPause then
 * drive the play button and the player. The player is destroyed both in releasePlayerAndExit, used
 * by this class's exit paths, and in onDestroy.
 */
package com.app.autocallrecorder.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.autocallrecorder.R;

import app.ui2.BaseActivity2;
import app.ui2.CallPlayerActionListener;
import app.ui2.CallPlayerNavigateListener;
import app.ui2.CallPlayerPlayClickListener;
import app.ui2.CallPlayerProgressUpdater;
import app.ui2.CallPlayerSeekBarListener;
import app.ui2.CallPlayerStopClickListener;
import app.ui2.CallPlayerToggleClickListener;
import app.recordings.list.RecordingListFragment;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.ContactPhotos;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;
import app.recorder.util.RecordingPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CallPlayerActivity extends BaseActivity2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Set from the PARAM_FROM_NOTI and PARAM_FROM_CALL_DORADO extras; onBackPressed uses them to
     * choose between the main screen and a normal return.
     */
    public boolean fromNotification = false;
    public boolean fromCallDorado3 = false;

    /**
     * Loads the contact photo for a number off the main thread and shows it only if one was found
     * and the activity is still alive; until then the default icon set in onPrepared stays.
     */
    private static class IconLoader extends AsyncTask<String, Void, Bitmap> {

        public final WeakReference<CallPlayerActivity> activityRef;

        private IconLoader(WeakReference<CallPlayerActivity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Bitmap doInBackground(String... params) {
            return ContactPhotos.getContactPhoto(activityRef.get(), params[0]);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPostExecute(Bitmap result) {
            CallPlayerActivity activity = activityRef.get();
            if (result != null && activity != null) {
                showAppIcon(activity, result);
            }
        }
    }

    /**
     * Static accessors and invokers give the progress updater and the listener classes access to
     * the player, position, views and actions.
     */
    public static RecordingPlayer getAudioPlayer(CallPlayerActivity activity) {
        return activity.audioPlayer;
    }

    public static int getCurrentPosition(CallPlayerActivity activity) {
        return activity.currentPosition;
    }

    public static int setCurrentPosition(CallPlayerActivity activity, int pos) {
        activity.currentPosition = pos;
        return pos;
    }

    public static TextView getCurrentDurationView(CallPlayerActivity activity) {
        return activity.currentDurationView;
    }

    public static SeekBar getSeekBar(CallPlayerActivity activity) {
        return activity.seekBar;
    }

    public static Handler getProgressHandler(CallPlayerActivity activity) {
        return activity.progressHandler;
    }

    public static void invokeCall(CallPlayerActivity activity) {
        activity.call();
    }

    public static void invokeEditNote(CallPlayerActivity activity) {
        activity.openEditNote();
    }

    public static void invokeRequestCallPermission(CallPlayerActivity activity) {
        activity.requestCallPermission();
    }

    public TextView appName, dateTimeView, currentDurationView, totalDurationView;
    public ImageView appIcon;
    public TextView noteView;
    public SeekBar seekBar;
    public ImageButton playButton;
    public Toolbar mToolbar;

    public CallRecord callData;
    public int pos;
    public RecordingPlayer audioPlayer = null;
    /**
     * Both in milliseconds as read from the player; duration also becomes the seek bar's maximum.
     */
    public int currentPosition = 0, duration = 0;
    /**
     * Created in onPrepared, so it is null until the player is prepared.
     */
    public Handler progressHandler;
    public final Handler handler = new Handler();
    public Runnable progressRunnable = new CallPlayerProgressUpdater(this);


    public void resumeAds() {
        // No implementation
    }

    public void pauseAds() {
        // No implementation
    }


    public LinearLayout adsBannerLayout;
    public Button removeAdsButton;
    public String filePath;

    /**
     * Adds the bottom banner only when isOffline() returns true and the layout has an adsbanner
     * container.
     */
    public final void addAdsBanner() {

        if (isOffline()) {
            adsBannerLayout = findViewById(R.id.adsbanner);

            if (adsBannerLayout != null) {
                adsBannerLayout.addView(getAdBannerBottom());
            }
        }
    }

    /**
     * Request code 100 brings the renamed path and new note back through onActivityResult; the
     * current note is passed so the editor starts with it.
     */
    public final void openEditNote() {
        Intent addNote = new Intent(this, AddNoteActivity.class);
        addNote.putExtra("PARAM_FILE_PATH", callData.file.toString());
        addNote.putExtra("value", callData.note);
        startActivityForResult(addNote, 100);
    }

    /**
     * Strips the note tag, then removes the file. The result and the list removal happen only if
     * the delete succeeded.
     */
    public final void deleteRecording() {
        if (callData == null) return;

        if (CallRecordUtils.stripTag(callData.file).delete()) {

            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();

            // The caller receives type "delete" and the list position from the "pos" extra, -1 if
            // that extra was missing.
            Intent callbackIntent = new Intent();
            callbackIntent.putExtra("type", "delete");
            callbackIntent.putExtra("pos", pos);
            setResult(RESULT_OK, callbackIntent);
            // The player is released and the screen left before the record is removed from the
            // shared RecordingListManager list.
            releasePlayerAndExit();
            // remove from list
            RecordingListManager.getInstance().removeRecording(callData);
        } else {
            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.unable_deleted), Toast.LENGTH_SHORT).show();
        }
    }

    public final void call() {
        if (callData == null) {
            return;
        }
        // Below Android 6.0 the permission is granted at install time, so the call starts
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call to the stored number without showing the dialer first.
            callIntent.setData(Uri.parse("tel:" + callData.number));
            startActivity(callIntent);
        } else {
            // After an earlier denial a snackbar that stays until dismissed explains the need; its
            // OK action is handled by CallPlayerActionListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(CallPlayerActivity.this, Manifest.permission.CALL_PHONE)) {
                Snackbar snackbar1 = Snackbar.make(findViewById(R.id.ll_root), getString(R.string.call_phone_msg), Snackbar.LENGTH_INDEFINITE);
                snackbar1.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                TextView textView = (TextView) snackbar1.getView().findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar1.setAction(R.string.ok, new CallPlayerActionListener(this));
                snackbar1.setActionTextColor(Color.WHITE);
                snackbar1.show();
            } else {
                requestCallPermission();
            }
        }
    }

    public final void requestCallPermission() {
        // Request code 100 is checked in onRequestPermissionsResult; it matches the note request's
        // code but arrives through a different callback, so the two don't clash.
        ActivityCompat.requestPermissions(CallPlayerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
    }

    public static void updatePlayingState(CallPlayerActivity activity, boolean isPlaying) {
        activity.setPlaying(isPlaying);
    }

    /**
     * true pauses and marks the button selected, false starts playback and clears the selection,
     * so a selected play button means paused, the same state onPause and onCompletion set.
     */
    public final void setPlaying(boolean isPlaying) {
        if (audioPlayer == null) {
            return;
        }

        if (isPlaying) {
            playButton.setSelected(true);
            audioPlayer.pause();
        } else {
            playButton.setSelected(false);
            audioPlayer.start();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a note edit the file was renamed, so the record's file and note are replaced and
        // the recordings list is flagged to reload.
        if (requestCode == 100) {
            // edit note
            if (resultCode == android.app.Activity.RESULT_OK) {

                RecordingListFragment.pendingReload = true;
                String newFilePath = data.getStringExtra("PARAM_FILE_PATH");
                Log.e("CallRecorder", "onActivityResult new file = " + newFilePath);
                Log.e("CallRecorder", "onActivityResult old file = " + callData.file.getAbsolutePath());

                callData.file = new File(newFilePath);
                callData.note = data.getStringExtra("value");

                if (noteView != null) {
                    // A placeholder prompt is shown when the note is empty.
                    noteView.setText(TextUtils.isEmpty(callData.note) ? "Click to Add Note" : callData.note);
                }
            }
        } else if (requestCode == 200) {
            // Request 200 is the completion screen; its replay choice returns RESULT_OK, and since
            // onCompletion rewound to 0, playback restarts from the beginning.
            if (resultCode == android.app.Activity.RESULT_OK) {
                setPlaying(false);

            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        if (fromNotification && ! fromCallDorado3) {
            CallRecordUtils.launchAppMain(this);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("CallRecorder", "CallPlayer onCompletion, finishing activity");
        if (audioPlayer != null) {
            // Rewinds and pauses instead of releasing, so a replay can start the same player
            // again.
            audioPlayer.seekTo(0);
            audioPlayer.pause();
        }

        playButton.setSelected(true);

        // The completion screen opens only when isOffline() returns true; otherwise the player
        // waits paused at the start.
        if (isOffline()) {
            Intent updateIntent = new Intent(this, CallPlayerComplete.class);
            startActivityForResult(updateIntent, 200);
            showExitAd();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The locale is applied before super.onCreate so the layout and strings use the chosen
        // language.
        CallRecordUtils.setLocale(CallPlayerActivity.this, PrefsHelper.getPrefInt(this, "PREF_LANGUAGE_POSTION", 0));
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_player);

        removeAdsButton = findViewById(R.id.remvoeadsplay);
        // Hidden at start; its click listener is attached at the end of onCreate.
        removeAdsButton.setVisibility(View.INVISIBLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

        fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        fromCallDorado3 =  getIntent().hasExtra("PARAM_FROM_CALL_DORADO");

        // A notification supplies only a path, so the number, contact name and date title are
        // rebuilt from the file name; the note stays null and the placeholder is shown.
        if (fromNotification) {
            filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
            if (TextUtils.isEmpty(filePath)) {
                releasePlayerAndExit();
                return;
            }
            callData = new CallRecord();
            callData.file = new File(filePath);
            String fileName = callData.file.getName();
            callData.number = CallRecordUtils.getNumberFromName(fileName);
            callData.contactName = CallRecordUtils.lookupContactName(this, callData.number);
            callData.displayTitle = CallRecordUtils.formatDate(CallRecordUtils.getDate(fileName));
            showAdOverlay();
        } else {
            // From the list the record arrives serialized, along with its list position.
            callData = ((CallRecord) (getIntent().getSerializableExtra("call_data")));
            if (callData != null) {
                Log.e("CallRecorder", "onCreate file = " + callData.file.getAbsolutePath());
            }
            pos = (getIntent().getIntExtra("pos", -1));
        }

        // Reached when the "call_data" extra is missing; the notification branch always builds a
        // record.
        if (callData == null) {
            Toast.makeText(CallPlayerActivity.this, getResources().getString(R.string.error_in_file), Toast.LENGTH_LONG).show();
            releasePlayerAndExit();
            return;
        }

        // Setup continues asynchronously in onPrepared once the file is ready.
        setupPlayer();

        removeAdsButton.setOnClickListener(new CallPlayerNavigateListener(this));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_call_player, menu);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        Log.i("CallRecorder", "CallPlayer onDestroy");
        // Destroys and clears the player so later callbacks see none.
        if (audioPlayer != null) {
            audioPlayer.destroy();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("CallRecorder", "CallPlayer onError with what " + what + " extra " + extra);
        Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        releasePlayerAndExit();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i("CallRecorder", "CallPlayer onInfo with what " + what + " extra " + extra);
        // true if the method handled the info, false if it didn't
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Home releases the player before leaving, which plain back does not do.
                releasePlayerAndExit();
                return true;
            case R.id.menu_edit:
                openEditNote();
                return true;
            case R.id.menu_call:
                call();
                return true;
            case R.id.menu_delete:
                confirmDelete();
                return true;
            case R.id.menu_share:
                shareRecording();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // playButton is only set in onPrepared, so before preparation this block can throw; any
        // exception is ignored so onPause finishes.
        try {
            if (audioPlayer != null) {
                playButton.setSelected(true);
                audioPlayer.pause();
            }
        } catch (Exception e) {

        }

        if (isOffline()) pauseAds();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        Log.e("CallRecorder", "Error in onPrepared");

        // Playback starts as soon as the file is prepared.
        audioPlayer.start();

        // Views are looked up here rather than in onCreate; until this runs, playButton and the
        // other view fields are null.
        appName = findViewById(R.id.appname);
        dateTimeView = findViewById(R.id.datatime);
        noteView = findViewById(R.id.tv_note);
        currentDurationView = findViewById(R.id.currentDuration);
        totalDurationView = findViewById(R.id.totalDuration);
        appIcon = findViewById(R.id.appicon);
        seekBar = findViewById(R.id.mediaSeekBar);
        playButton = findViewById(R.id.play);

        playButton.setImageDrawable(AppCompatResources.getDrawable(playButton.getContext(),
                R.drawable.bg_audio_play));

        // Example: contact "Ann" with number "555" shows "Ann" above "555"; without a name only
        // the number shows.
        String contactInfo = callData.number;
        if (!TextUtils.isEmpty(callData.contactName)) {
            contactInfo = callData.contactName + "\n" + callData.number;
        }
        appName.setText(contactInfo);
        dateTimeView.setText(callData.displayTitle);
        noteView.setText(TextUtils.isEmpty(callData.note) ? "Click to Add Note" : callData.note);

        appName.setOnClickListener(new CallPlayerPlayClickListener(this));
        noteView.setOnClickListener(new CallPlayerStopClickListener(this));

        appIcon.setImageResource(R.drawable.ic_image_timer_auto_large);
        getSupportActionBar().setTitle(getTitle().toString());
        // mToolbar was assigned in setupPlayer, which runs before preparation.
        mToolbar.setTitleTextColor(0xFFFFFFFF);

        duration = audioPlayer.getDuration();
        currentPosition = audioPlayer.getCurrentPosition();

        // Formats as mm:ss without wrapping minutes: 125000 ms gives 2 minutes and 125 − 120 = 5
        // seconds, "02:05"; 3723000 ms gives "62:03".
        String totalDuration = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        totalDurationView.setText(totalDuration);

        String currentDuration = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition)));
        currentDurationView.setText(currentDuration);

        // Seek bar units are milliseconds, matching the player's position.
        seekBar.setMax(duration);
        seekBar.setProgress(currentPosition);

        progressHandler = new Handler();
        // progressRunnable first runs 200 ms after preparation.
        progressHandler.postDelayed(progressRunnable, 200);

        playButton.setOnClickListener(new CallPlayerToggleClickListener(this));
        seekBar.setOnSeekBarChangeListener(new CallPlayerSeekBarListener(this));

        addAdsBanner();

        // The photo lookup runs last; the timer icon set above stays until it returns a bitmap.
        IconLoader iconLoader = new IconLoader(new WeakReference<>(this));
        iconLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callData.number);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the call only when the permission was granted; a denial does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isOffline()) resumeAds();

    }

    /**
     * Destroys the player, logging any failure, then leaves through onBackPressed, so a
     * notification launch still ends on the main screen.
     */
    public final void releasePlayerAndExit() {
        // release audioPlayer here before jumping out
        try {
            if (audioPlayer != null) {
                audioPlayer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onBackPressed();
    }

    public final void setupPlayer() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Destroys any previous player before creating a new one.
        if (audioPlayer != null) {
            audioPlayer.destroy();
            audioPlayer = null;
        }
        try {
            // The activity is passed as context and as the third argument; it implements the
            // MediaPlayer listener interfaces whose callbacks continue setup.
            this.audioPlayer = new RecordingPlayer(this, callData.file.toString(), this);
        } catch (IOException e) {
            Log.e("CallRecorder", "CallPlayer onCreate failed while creating AudioPlayerControl", e);
            Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG).show();
            // A file that cannot be opened shows a toast and leaves the screen.
            releasePlayerAndExit();
        }
    }

    public final void shareRecording() {
        // Nothing is shared when no record was loaded.
        if (callData == null) return;
        CallRecordUtils.shareFile(CallPlayerActivity.this, callData.file);
    }

    public void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + getResources().getString(R.string.delete_item));
        builder.setCancelable(true);

        // Yes dismisses the dialog, then deleteRecording shows the success or failure toast.
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            deleteRecording();
        });

        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        try {
            // Outside taps don't close the dialog, but back still does because it is cancelable;
            // it is shown only while the activity isn't finishing.
            alert.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by IconLoader to set the loaded photo.
     */
    public static void showAppIcon(CallPlayerActivity activity, Bitmap appIcon) {
        activity.setAppIcon(appIcon);
    }

    public final void setAppIcon(Bitmap appIcon) {
        this.appIcon.setImageBitmap(appIcon);
    }


}
