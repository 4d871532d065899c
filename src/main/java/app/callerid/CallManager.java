/*
 * A process-wide singleton that the caller-ID screens call for actions on the current call. It
 * reads the host app's feature type from the feature_config preferences when created and again on
 * demand. It ends calls through TelecomManager from Android 9 and through the telephony service's
 * hidden method before that, mutes the ring stream, and queries the call log by number, newest
 * entry first. Call-log reads return quietly without the read permission, and failures are logged
 * rather than thrown.
 */
package app.callerid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.util.CallUtil;
import com.calldorado.util.PermissionUtil;

import java.lang.reflect.Method;

/**
 * Acts on the current call for the caller-ID module: ends it, silences its ringing, and reads its
 * length and details from the call log. It also holds the host app's call-recording feature
 * (feature_config "type" 4), which the in-call window records through.
 */
public class CallManager {

    private static final String TAG = CallManager.class.getSimpleName();
    /** The host feature that records calls from the in-call window. */
    public static final int FEATURE_RECORDING = 4;

    /**
     * Built once, from the application context; getInstance swaps in the newest application
     * context on every call.
     */
    private static CallManager instance;

    private Context context;
    private int featureType;

    /**
     * The feature type is read once here, so featureType keeps that moment's value until
     * handleRecordingFeature2 runs again.
     */
    private CallManager(Context context) {
        this.context = context;
        handleRecordingFeature2();
    }

    /**
     * synchronized keeps two threads from building two instances, and only the application context
     * is kept, so the singleton never holds a screen alive.
     */
    public static synchronized CallManager getInstance(Context context) {
        if (instance == null) instance = new CallManager(context.getApplicationContext());
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Reads the host app's feature again (it may change between calls). */
    public void handleRecordingFeature2() {
        // A missing key gives 0, which is not FEATURE_RECORDING, so recording from the in-call
        // window stays off until the host stores 4.
        featureType = context.getSharedPreferences("feature_config", Context.MODE_PRIVATE).getInt("type", 0);
    }

    public int getFeatureType() {
        return featureType;
    }

    /** Whether the host app offers call recording from the in-call window. */
    public boolean isCallLoadingFeatureEnabled() {
        return featureType == FEATURE_RECORDING;
    }

    /** Whether the host app leaves the call unrecorded by itself (its automatic recording is off). */
    public boolean isCallLoadingDisabledInHostingApp() {
        // A missing PREF_RECORD_CALLS counts as true (recording on), so this returns false until
        // the host stores false.
        return !context.getSharedPreferences("prefs_call_recorder", Context.MODE_PRIVATE).getBoolean("PREF_RECORD_CALLS", true);
    }

    /** Ends the ringing or current call. */
    @SuppressLint("MissingPermission")
    public void ignoreCall2() {
        CalldoradoLogger.debug(TAG, "ignoreCall2");
        try {
            // From Android 9 (P), endCall goes through TelecomManager and needs
            // ANSWER_PHONE_CALLS; without that permission the method returns without ending the
            // call and without logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (PermissionUtil.hasPermission(context, Manifest.permission.ANSWER_PHONE_CALLS)) {
                    ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                }
                return;
            }
            // Before Android 9 the call is ended through the telephony service's hidden endCall.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failing step of the reflection, such as a missing method or denied access, lands
            // in the catch below and is only logged.
            Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(tm);
            telephony.getClass().getMethod("endCall").invoke(telephony);
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, "could not end the call", e);
        }
    }

    /** Silences (true) or restores (false) the ringing of the call. */
    public void muteCall2(boolean mute) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Flags 0 means no volume panel is shown; the mute and unmute adjustments switch the
            // ring stream off and back on rather than setting a level.
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                    mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } catch (SecurityException e) {
            CalldoradoLogger.error(TAG, "could not change the ringer", e);
        }
    }

    /**
     * Reads the length of the call that just ended from the call log on a thread of its own, then
     * tells the callback. A call counts as completed when it lasted more than 0 seconds.
     */
    public void readCallDurationFromLog(final PhoneStateData phoneStateData, final CompletionCallback callback) {
        // A new thread for each call keeps the wait and the query off the caller's thread, so the
        // callback runs on this worker thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The log is written a moment after the call ends.
                try {
                    // An interrupt only cuts the wait short; the log is still read afterwards.
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
                Long duration = readLatestDuration(phoneStateData.getPhoneNumber());
                // With no entry, no number or no permission, the stored length and success flag
                // keep their old values, yet the callback still runs. Example: a 37 s call stores
                // length 37 and successful true, while an entry logged with 0 s stores successful
                // false.
                if (duration != null) {
                    phoneStateData.setLastCallLength(duration);
                    phoneStateData.setLastCallSuccessful(duration > 0);
                }
                callback.onCompleted();
            }
        }, "readCallDuration").start();
    }

    /**
     * Reads the latest call-log entry of the number and keeps the number as the log formats it; the
     * name is only logged.
     */
    public void readCallDetailsFromLog(String number, String name) {
        // An empty number or a missing call-log read permission returns at once, before any query
        // is made.
        if (TextUtils.isEmpty(number) || !CallUtil.hasReadCallLogPermission(context)) return;
        // The number must equal the logged NUMBER exactly; sorting by DATE descending puts the
        // newest call first, and try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_FORMATTED_NUMBER, CallLog.Calls.DURATION}, CallLog.Calls.NUMBER + "=?",
                new String[]{number}, CallLog.Calls.DATE + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                CalldoradoLogger.debug(TAG, "call details for " + name + ": " + cursor.getString(0) + ", " + cursor.getLong(1) + " s");
                // Only a non-null formatted number replaces the one in the SDK's phone state; the
                // duration is read for the log line alone.
                if (cursor.getString(0) != null) {
                    com.calldorado.android.CalldoradoApplication.getInstance(context).getPhoneStateData().setFormattedNumber(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            CalldoradoLogger.error(TAG, "reading the call log failed", e);
        }
    }

    /** Duration (s) of the newest log entry of the number, null when there is none. */
    private Long readLatestDuration(String number) {
        // Uses the same guards and query as readCallDetailsFromLog, but reads only the DURATION
        // column.
        if (TextUtils.isEmpty(number) || !CallUtil.hasReadCallLogPermission(context)) return null;
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DURATION}, CallLog.Calls.NUMBER + "=?",
                new String[]{number}, CallLog.Calls.DATE + " DESC")) {
            // DURATION is in seconds; an existing entry is returned even when it is 0, so null (no
            // entry) and 0 (a zero-length call) mean different things to the caller.
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        } catch (RuntimeException e) {
            CalldoradoLogger.error(TAG, "reading the call log failed", e);
        }
        return null;
    }
}
