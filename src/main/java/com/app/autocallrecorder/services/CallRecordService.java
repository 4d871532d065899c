/*
 * Records one phone call per service run with MediaRecorder, writing to a file chosen by
 * CallRecordUtils. Preferences decide whether to record, which numbers, how long and in what
 * format. onStartCommand passes the number and type to startCallRecording, which filters by
 * contact lists, raises the call volume and calls startRecord. If the recorder fails to start, an
 * AudioProcessor takes over on a background task, and its listener callbacks can return to
 * startRecord with the microphone. A per-second timer refreshes an ongoing notification (id 2)
 * with a stop button, and stopRecordingTask tears everything down, posts a finished notification
 * (id 1) and stops the service.
 */
package com.app.autocallrecorder.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.CallPlayerActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.app.autocallrecorder.receiver.OutgoingReceiver;

import app.recordings.list.RecordingListFragment;
import app.recorder.util.DebugLog;
import app.recorder.util.PrefsHelper;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.RecordingListManager;
import app.model.ContactInfo;

import lib.audio.processing.AudioProcessor;
import lib.audio.processing.ProcessingListener;

import vendor.sdk.android.services.common.concurrency.BackgroundTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.pelrelin.app.ProcessingBase;

/**
 * Background service to handle call recording.
 *
 */
public class CallRecordService extends Service implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener, ProcessingListener {



	/**
	 * Created lazily by scheduleRetry and cleared by stopRecordingTask.
	 */
	public Handler mHandler;
    public AudioManager audioManager;
	public boolean notifyEnabled = true;
	public StopRecordingReceiver stopReceiver;
	public boolean recordCalls = true;
	public MediaRecorder recorder = null;
	public boolean recording = false;
	public File outputFile = null;
	public String number = null;
	public String type = null;
	/**
	 * -1 means no volume was saved, and then stopRecordingTask leaves the call volume alone.
	 */
	public int savedVolume = -1;
	/**
	 * A MediaRecorder.OutputFormat value taken from OUTPUT_FORMATS; durationMinutes applies only
	 * while limitEnabled is true.
	 */
	public int outputFormat;
	public int durationMinutes;
    public boolean limitEnabled;

	public RemoteViews runningNotificationViews;
	/**
	 * Seconds shown in the running notification; startTimer resets it and RecordTimerTask advances
	 * it.
	 */
	public int elapsedSeconds = 0;
	public Timer timer;
	/**
	 * Cached by getRunningNotification together with runningNotificationViews. Both are rebuilt
	 * after stopRecordingTask sets them to null.
	 */
	public Notification notification;
	/**
	 * Non-null only while the processing fallback is in use; stopRecordingTask calls its
	 * onDestroy.
	 */
	public AudioProcessor processor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Uses id 2, the same id as the running notification, so later notify(2, …) calls
			// replace this content in place.
			startForeground(2, createForegroundNotification());
		}
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs the same teardown when the service is destroyed. If stopRecordingTask already ran,
		// recording is false, so no second finished notification appears.
		stopRecordingTask();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String type = intent.getStringExtra(OutgoingReceiver.EXTRA_CALL_TYPE);
		String numberExtra = intent.getStringExtra(OutgoingReceiver.EXTRA_NUMBER);
		startCallRecording(numberExtra, type);
		// With START_NOT_STICKY the system does not recreate the service after its process is
		// killed, so recording resumes only on a new call event.
		return START_NOT_STICKY;
	}


	public void startCallRecording(String number, String type){
		// A second start command during a call would otherwise restart the recorder over the
		// current file.
		if (recording) return;

		Context applicationContext = getApplicationContext();
		recordCalls = PrefsHelper.getPrefBoolean(applicationContext, "PREF_RECORD_CALLS", true);
        notifyEnabled = PrefsHelper.getPrefBoolean(applicationContext, "PREF_NOTIFICATION", true);

		// With recording turned off, stopRecordingTask still runs so the service ends instead of
		// staying up.
		if(!recordCalls) {
			stopRecordingTask();
			return;
		}

        this.number = number;
		this.type = type;



		// Mode 1 records only numbers in the selected list and mode 2 skips numbers in the ignored
		// list. Any other value, the default 0 included, records every call.
		int contactRecordMode = PrefsHelper.getPrefInt(applicationContext, "PREF_CONTACT_RECORD_ID", 0);
		if(contactRecordMode == 1) {
			if(!isNumberInList(applicationContext, number, "PREF_LIST_SELECTED")){
				stopRecordingTask();
				return;
			}
		} else if(contactRecordMode == 2) {
			if(isNumberInList(applicationContext, number, "PREF_LIST_IGNORED")){
				stopRecordingTask();
				return;
			}
		}

		// The preference is an index: 0 (default) gives AMR_NB, 1 THREE_GPP, 2 MPEG_4.
		outputFormat = OUTPUT_FORMATS[PrefsHelper.getPrefInt(applicationContext, "PREF_AUDIO_FORMAT", 0)];
		durationMinutes = PrefsHelper.getPrefInt(applicationContext, "PREF_RECORD_DURATION", 30);

		outputFile = CallRecordUtils.getFileForRecording(applicationContext, number, type, outputFormat);

		// Without a target file there is nothing to record, so startRecord is not reached.
		if(outputFile == null) {
			recorder = null;
			return;
		}

		try {
			// The current voice-call volume is saved before it is raised to the maximum, so
			// stopRecordingTask can put it back.
			if (PrefsHelper.getPrefBoolean(applicationContext, "PREF_INCREASE_CALL_VOLUME", true)) {

				audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
				if (audioManager != null) {
					savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
				}
			}

			// The first attempt always uses the configured source; the microphone is used only
			// through onStartMicRecording.
			boolean useMic = false;
			startRecord(applicationContext, useMic);
		} catch (Exception e) {
			// A failure while changing volume or configuring the recorder drops the recorder and
			// leaves recording false.
			recorder = null;
		}
	}

	/** The settings' audio source and format choices, by their position in the lists. */
	private static final int[] AUDIO_SOURCES = {MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.MIC,
			MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.VOICE_RECOGNITION};
	private static final int[] OUTPUT_FORMATS = {MediaRecorder.OutputFormat.AMR_NB,
			MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.OutputFormat.MPEG_4};

	public final void startRecord(Context context, boolean useMic) {
		DebugLog.debug("CallRecordService","Hello in startRecord "+useMic);
		// The recorder is reused across attempts. reset() returns it to its initial state, which
		// the microphone fallback needs when it reconfigures an existing recorder.
		if(recorder == null){
			recorder = new MediaRecorder();
		}
		recorder.reset();
		// useMic forces MIC. Otherwise PREF_AUDIO_SOURCE indexes AUDIO_SOURCES, where the default
		// 0 is VOICE_CALL.
		int audioSource = useMic ? MediaRecorder.AudioSource.MIC
				: AUDIO_SOURCES[PrefsHelper.getPrefInt(context, "PREF_AUDIO_SOURCE", 0)];
		recorder.setAudioSource(audioSource);


		recorder.setOutputFormat(outputFormat);
		// The encoder is AMR_NB whatever container format was chosen.
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		recorder.setOutputFile(outputFile.getAbsolutePath());
        // The preference stores "no limit", defaulting to true, so by default no maximum duration
        // is set.
        limitEnabled = !PrefsHelper.getPrefBoolean(context, "PREF_NO_CALL_LIMIT", true);
		if (limitEnabled) {
			// For example, the default 30 minutes gives 30 × 60 × 1000 = 1,800,000 ms; reaching it
			// makes onInfo stop the recording.
			recorder.setMaxDuration(durationMinutes * 60 * 1000);
		}
		recorder.setOnInfoListener(this);
		recorder.setOnErrorListener(this);
		try {
			// A prepare failure ends the attempt with no fallback.
			recorder.prepare();
		} catch (IOException e) {
			recorder = null;
			return;
		}

		try {
			recorder.start();
			// recording becomes true and the timer starts only after start() succeeds.
			onRecordingStarted();
		} catch (Exception e){
			e.printStackTrace();

			// A microphone failure is retried once two seconds later; a failure of the configured
			// source goes to the processor instead.
			if (useMic) {
				scheduleRetry();
			} else {
                startProcessingTask(context); // voice call source failed, hand the call over to the processor
			}
		}
    }

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		mr.release();
		// Any recorder error ends the whole recording and the service.
		stopRecordingTask();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		switch (what) {
			case 800:// max record duration reached
				stopRecordingTask();
				break;
		}
	}

	public final void scheduleRetry() {
		// RecordStartTask runs on this handler after 2000 ms.
		if (mHandler == null) mHandler = new Handler();
		mHandler.postDelayed(new RecordStartTask(this), 2000);
	}


	/**
	 * Called from setRunningNotification(false), so the per-second updates stop when the
	 * notification is cancelled.
	 */
	public final void cancelTimer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	public final void startTimer(){
		timer = new Timer();
		elapsedSeconds = 0;
		// The first tick runs at once and then every 1000 ms, so the notification first shows
		// 00:00.
		timer.scheduleAtFixedRate(new RecordTimerTask(this), 0, 1000);
	}

	public final void stopRecordingTask() {
		DebugLog.debug("CallRecordService", "Hello in stopRecordingTask start");
		// This runs before number is cleared below, because the finished notification needs the
		// call's number and outputFile.
		if (recording) { // Showing Recording done Notification only if recording was started before.
			showRecordingNotification();
		}
        // Cancels the timer, the ongoing notification and the stop receiver.
        setRunningNotification(false, "");

        stopReceiver = null;
		recording = false;
		mHandler = null;
		number = null;

		if (recorder != null) {
			// reset and release are guarded separately, so a failing reset still lets release run.
			try {
				recorder.reset();
			} catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
        recorder = null;

		if (audioManager != null) {
			try {
				 // Restored only when startCallRecording saved a volume.
				 if (savedVolume != -1) {
	                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
	                }
			} catch (Exception e) {
                e.printStackTrace();
            }
		}

		if(processor != null) {
			processor.onDestroy();
		}

		processor = null;
		runningNotificationViews = null;
		notification = null;
		audioManager = null;

		// Reloads the recording list so the new file can appear, then the service stops itself.
		RecordingListManager.getInstance().startLoading(this);
		stopService(new Intent(this, CallRecordService.class));
		DebugLog.debug("CallRecordService", "Hello stopRecordingTask end");
	}

	/**
	 * Receives the broadcast from the running notification's stop button and ends the recording.
	 */
	private static class StopRecordingReceiver extends BroadcastReceiver {
		final CallRecordService recordService;

		public StopRecordingReceiver(CallRecordService recordService) {
			this.recordService = recordService;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.debug("CallRecordService", "Hello CallRecordService.onReceive");

			recordService.stopRecordingTask();
		}
	}

	public final Notification getRunningNotification() {
		// The views and the stop receiver are created together, so the receiver is registered once
		// until setRunningNotification(false) unregisters it and the views are cleared.
		if(runningNotificationViews == null){

			runningNotificationViews = new RemoteViews(getPackageName(), R.layout.custom_running_notification);

			Intent intent = new Intent("ACTION_STOP_RECORDING_INTERNAL");
			// setPackage limits the broadcast to this app, and FLAG_IMMUTABLE stops the holder of
			// the PendingIntent from filling in the intent.
			intent.setPackage(getPackageName());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			runningNotificationViews.setOnClickPendingIntent(R.id.btn_stop_recording, pendingIntent);

			stopReceiver = new StopRecordingReceiver(this);
			registerReceiver(stopReceiver, new IntentFilter("ACTION_STOP_RECORDING_INTERNAL"));
		}

		// Built once per recording; later ticks only change the text of the shared views and
		// notify again.
		if(notification == null) {
            Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder = new Notification.Builder(CallRecordService.this, "default");
			} else {
				builder = new Notification.Builder(CallRecordService.this);
			}

			Intent resultIntent = new Intent();
			PendingIntent resultPendingIntent = PendingIntent.getActivity(CallRecordService.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			builder.setSmallIcon(R.drawable.ic_stat_action_settings_phone).setAutoCancel(true)
					.setContentIntent(resultPendingIntent).setOnlyAlertOnce(true)
					.setContent(runningNotificationViews);
            notification = builder.build();

		}
		return notification;
	}

	/**
	 * Passing true shows or refreshes notification id 2 with the given text, which during a
	 * recording is the elapsed time from RecordTimerTask. Passing false tears it down.
	 */
	public final void setRunningNotification(boolean putOn, String number) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (mNotificationManager != null) {

			if (putOn) {
				notifyRunningNotification(mNotificationManager, number);
			} else {
				cancelTimer();
				mNotificationManager.cancel(2);
				try {
					// unregisterReceiver throws for a receiver that isn't registered; the catch
					// keeps teardown going.
					if (stopReceiver != null) unregisterReceiver(stopReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopReceiver = null;
			}
		}
	}

	public final void showRecordingNotification(){

        // No finished notification is shown when notifications or recording are turned off in
        // settings.
        if (!notifyEnabled || !recordCalls) return;

		Context applicationContext = getApplicationContext();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (mNotificationManager == null) {
			return;
		}

        // The incremented count is saved only after the notification has been posted.
        int noticicationCount = PrefsHelper.getPrefInt(applicationContext, "PREF_NOTICICATION_COUNT", 0) + 1;

		String contactName = CallRecordUtils.lookupContactName(this, number);
		// A known contact shows as its name followed by the number; an unknown number shows on its
		// own.
		String contactDetails = TextUtils.isEmpty(contactName) ? number : contactName + " " + number;
		Intent resultIntent = new Intent(this, SplashScreenActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// All three PendingIntents use request code 0 but target different activities, so they
		// don't overwrite one another.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent addNoteIntent = new Intent(this, AddNoteActivity.class);
		addNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		addNoteIntent.putExtra("PARAM_FILE_PATH", outputFile.getPath());
		addNoteIntent.putExtra("PARAM_FROM_NOTI", true);
		PendingIntent addNotePendingIntent = PendingIntent.getActivity(this, 0, addNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent playIntent = new Intent(this, CallPlayerActivity.class);
		playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		playIntent.putExtra("PARAM_FILE_PATH", outputFile.getPath());
		playIntent.putExtra("PARAM_FROM_NOTI", true);
		PendingIntent playPendingIntent = PendingIntent.getActivity(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new Notification.Builder(CallRecordService.this, "default");
		} else {
			builder = new Notification.Builder(CallRecordService.this);
		}

		builder.setContentTitle(getResources().getString(R.string.new_record_call))
				.setContentText(contactDetails)
				.setSmallIcon(R.drawable.ic_stat_action_settings_phone)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_100))
				.setContentIntent(resultPendingIntent)
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.addAction(android.R.drawable.ic_menu_edit, getResources().getString(R.string.add_note_notification), addNotePendingIntent)
				.addAction(android.R.drawable.ic_media_play, getResources().getString(R.string.listen_notification), playPendingIntent);


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
		}
		Notification notification = builder.build();
		// Id 1 differs from the running notification's id 2, so this notification survives the
		// later cancel(2).
		mNotificationManager.notify(1, notification);
        PrefsHelper.setPrefInt(applicationContext, "PREF_NOTICICATION_COUNT", noticicationCount);
		RecordingListFragment.pendingReload = true;

        boolean showFiles = PrefsHelper.getPrefBoolean(applicationContext, "PREF_SHOW_SOUND_FILE", false);
		// When the preference is on, the new file's path goes to CallRecordUtils.scanMediaFiles.
		if (showFiles) {
			CallRecordUtils.scanMediaFiles(applicationContext, new String[] {outputFile.getAbsolutePath()});
		}
	}


	public final void notifyRunningNotification(NotificationManager mNotificationManager, String number){
        try {
            Notification notification = getRunningNotification();

            // These views belong to the cached notification, so the text set here is what notify
            // shows. The "" + turns a null into the text "null".
            runningNotificationViews.setTextViewText(R.id.number, "" + number);
            mNotificationManager.notify(2, notification);
        } catch (Exception e){
            DebugLog.error("CallRecordService","Error in notifyRunningNotification");
        }

	}




	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	@Override
	public void onRebind(Intent intent) {
	}

	// Accessors for app.tasks.RecordStartTask/RecordTimerTask.
	public static MediaRecorder getRecorder(CallRecordService s) { return s.recorder; }
	public static int getElapsedSeconds(CallRecordService s) { return s.elapsedSeconds; }
	/**
	 * Returns the value from before the increment, like the elapsedSeconds++ in RecordTimerTask.
	 */
	public static int nextElapsedSeconds(CallRecordService s) { return s.elapsedSeconds++; }
	public static void setRunningNotificationFor(CallRecordService s, boolean putOn, String number) { s.setRunningNotification(putOn, number); }

	// Updates the running notification with the elapsed recording time once per second.
	private static class RecordTimerTask extends TimerTask {
		final CallRecordService recordService;

		public RecordTimerTask(CallRecordService recordService) {
			super();
			this.recordService = recordService;
		}

		@Override
		public void run() {
			// For example, elapsedSeconds 75 is formatted as "01:15" and then becomes 76.
			recordService.setRunningNotification(true, DateUtils.formatElapsedTime(recordService.elapsedSeconds++));
		}
	}

	// Retries starting the prepared recorder after a failed start.
	private static class RecordStartTask implements Runnable {
		final CallRecordService recordService;

		public RecordStartTask(CallRecordService recordService) {
			this.recordService = recordService;
		}

		@Override
		public void run() {
			// The recorder is read when the task runs. If stopRecordingTask has set it to null
			// meanwhile, the retry is dropped.
			MediaRecorder recorder = recordService.recorder;
			if (recorder == null) return;
			try {
				recorder.start();
				recordService.onRecordingStarted();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed retry ends the recording and the service.
				recordService.stopRecordingTask();
			}
		}
	}

    private static class RecordingProcessTask extends BackgroundTask<String, Void, String> {
        private final Bundle mBundle;
        private final AudioProcessor processor;

        RecordingProcessTask(final AudioProcessor processor, final Bundle bundle){
            this.processor = processor;
            this.mBundle = bundle;
        }



        @Override
        public String doInBackground(String... aParams) {
            // Results come back through the ProcessingListener callbacks in this service, not
            // through the return value.
            processor.process(mBundle);
            return null;
        }

    }

    @Override
    public void onRecordingStarted() {
        // Reached from startRecord, RecordStartTask and the processor's listener alike.
        recording = true;
        startTimer();
    }

    @Override
    public void onRecordingError() {

        DebugLog.error("CallRecordService", "Error in onMaxAudioLimit");

        // processor is cleared first, so stopRecordingTask does not call onDestroy on the
        // processor that is reporting the error.
        processor = null;
        stopRecordingTask();
    }

    @Override
    public void onStartMicRecording() {

        // Falls back to the microphone; if that start fails, scheduleRetry tries once more two
        // seconds later.
        startRecord(this, true);

    }

    public final void startProcessingTask(final Context context){
        if(context == null) return;

        processor = new AudioProcessor();
        processor.setListener(this);

        final Bundle aData = new Bundle();
        aData.putString(ProcessingBase.IntentKey.INSTANCE.getFILE_PATH(), outputFile.getAbsolutePath());
        aData.putString(ProcessingBase.IntentKey.INSTANCE.getPHONE_NUMBER(), number);
        // -1 means no limit; otherwise the value is in minutes, not the milliseconds given to
        // setMaxDuration.
        aData.putInt(ProcessingBase.IntentKey.INSTANCE.getMaxDurationKey(), limitEnabled ? durationMinutes : -1);
        // Only INCOMING_TYPE maps to getAudioSourceValue(). Every other type, null included, maps
        // to getOUT().
        aData.putInt(ProcessingBase.IntentKey.INSTANCE.getCallTypeKey(), OutgoingReceiver.INCOMING_TYPE.equals(type) ? ProcessingBase.AudioConstants.INSTANCE.getAudioSourceValue() : ProcessingBase.AudioConstants.INSTANCE.getOUT());

        RecordingProcessTask mBackgroundTask = new RecordingProcessTask(processor, aData);
        mBackgroundTask.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, "");
    }


    /**
     * Numbers are compared by their last 10 characters after trimming and removing spaces. For
     * example, "+1 555 010 1234" becomes "+15550101234", 12 characters, and then "5550101234".
     */
    public final boolean isNumberInList(Context context, String number, String listName){
		ArrayList<ContactInfo> contactInfoList = PrefsHelper.getRecordingList(context, listName);
		// A missing or empty list gives false, so mode 1 then skips every call and mode 2 records
		// every call.
		if(contactInfoList == null || contactInfoList.size() == 0) return false;
		number = number.trim().replace(" ","");
		if(number.length()>10){
			number = number.substring(number.length() - 10);
		}
		for(ContactInfo contactInfo: contactInfoList) {
			if(!TextUtils.isEmpty(contactInfo.number)){
				String num = contactInfo.number.trim().replace(" ","");
				if(num.length()>10){
					num = num.substring(num.length() - 10);
				}
				if(number.equals(num)) return true;
			}
		}
		return false;
	}

    /**
     * Reached only from onCreate on O and above, where the notification's "default" channel must
     * exist.
     */
    public final Notification createForegroundNotification() {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            createNotificationChannel(mNotificationManager);
        }
        // The "default" channel is created above before this build. A foreground notification needs a small icon.
        return new NotificationCompat.Builder(CallRecordService.this, "default").setSmallIcon(R.drawable.ic_stat_action_settings_phone).build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel(final NotificationManager mNotificationManager) {
        // Creating a channel whose id already exists does not duplicate it, so repeating this on
        // each service creation is fine.
        final NotificationChannel mChannel = new NotificationChannel("default", getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.setLightColor(Color.GREEN);
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        mNotificationManager.createNotificationChannel(mChannel);
    }


}
