/*
 * Handles call-related broadcasts as one link in a chain of handlers. NEW_OUTGOING_CALL and
 * PHONE_STATE intents update the shared PhoneStateData with the call's number, direction, state,
 * timing and last state transition. At call start, onCallStarted shows the in-call overlay (WIC)
 * and sends a number search. At call end, onCallEnded records stats, reloads ads and hands off to
 * onServerResultReceived, either directly or on a LockedRunnerThread, which picks startAfterCall,
 * startSearchRequest or handleNoResult, ending in startCallerIdActivity. Search results, the
 * blocked flag and timings live in application-wide ClientConfig and PhoneStateData, and the
 * inherited isReady flag and threadPool carry state between steps, so intents for one call are
 * expected in order. Intents of other actions, and every intent while the feature is deactivated,
 * go to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.callerid.CallManager;
import app.callerid.CiaHelper;
import app.callerid.CompletionCallback;
import app.callerid.GuideStrings;
import app.callerid.LockedRunnerThread;
import app.callerid.PhoneStateData;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.NumberTracker;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.db.dao.EventDao;
import com.calldorado.android.db.dao.EventModel;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.android.ui.wic.WicDialogActivity;
import com.calldorado.data.Address;
import com.calldorado.data.Email;
import com.calldorado.data.Item;
import com.calldorado.data.NoShowList;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;
import com.calldorado.data.Url;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.CallUtil;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.EncodingUtil;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class PhoneStateReceiver extends ChainHandler {

    // Encoded string table and key used by decodeString
    public static byte[] stringTable;
    /**
     * Filled once by initStrings. The three reflective lookups mask it with 5 to get the keys that
     * decodeString uses for the class name.
     */
    public static int stringKey;

    public static final String TAG = PhoneStateReceiver.class.getSimpleName();

    static {
        // Runs once when the class loads, so the table and key are set before any instance
        // resolves names through decodeString.
        initStrings();
    }

    /**
     * The context given to the constructor. Every system service lookup, broadcast, preference and
     * activity start in this class goes through it.
     */
    public Context context2;
    /**
     * Application-wide call state. This receiver both reads and writes it: number, direction,
     * state, transition string, intent counter, timings, blocked and mute flags. Anything else
     * holding the same object sees these changes.
     */
    public PhoneStateData phoneStateData;

    public Setting settings;
    public NumberTracker numberTracker;
    public WICController wicController;

    /**
     * Only ever set to true here, in handleIntent. Once set on this instance, a RINGING intent
     * sends noshow stats and returns before the call-start handling.
     */
    public boolean blockingNotCdoActivated = false;
    /**
     * Name of the state captured at construction. The transition string is built as this name, a
     * dash and the new state's name, and is compared with the transition stored in phoneStateData.
     */
    public String lastStateName;
    public ClientConfig clientConfig;
    /**
     * Seeded from the stored phone state at construction. handleIntent compares each new state
     * against it. In the shown code, only onCallEnded moves it forward.
     */
    public int lastState;

    /**
     * Uses the inherited application field to fetch the shared config, overlay controller, phone
     * state data and number tracker. The previous state is read here once, so transitions are
     * measured from the state stored when this receiver was built.
     */
    public PhoneStateReceiver(Context context) {
        super(context);
        this.context2 = context;
        clientConfig = application.getClientConfig();
        wicController = application.getWicController();
        phoneStateData = application.getPhoneStateData();
        lastState = phoneStateData.getPhoneState();
        lastStateName = CallUtil.stateName(lastState);
        numberTracker = application.getNumberTracker();
    }

    /**
     * Launches WicDialogActivity after a short delay. The enabled flag is passed both as an extra
     * and as a default preference, so the activity and any later reader agree on whether overlay
     * stats are counted.
     */
    public final void startWicActivity(final boolean enabled) {
        Context context = context2;
        // commit() writes synchronously, so the preference already holds the new value before the
        // delayed activity start below can read it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enableWicStats", enabled).commit();

        // The default is 200 ms. A ringing incoming call started with stats off while the screen
        // is locked waits 1000 ms instead. For example, onCallStarted(false, true) during a
        // locked-screen ring gives 1000 ms, and OFFHOOK after RINGING calls startWicActivity(true)
        // and gets 200 ms.
        int delay = 200;

        if (phoneStateData.isIncomingCall() && !enabled && isScreenLocked(context2)) {
            delay = 1000;
        }

        CalldoradoLogger.debug(TAG, "startActivityWic");

        // Suppression, the screen setting and the blocked flag are checked only when posting. The
        // runnable itself does not recheck them when it fires.
        if (!clientConfig.isWicSuppressed() && clientConfig.getScreenSettings().isWicEnabled()
                && !phoneStateData.isBlocked()) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    Intent wicIntent = new Intent(context2, WicDialogActivity.class);
                    wicIntent.putExtra("enableWicStats", enabled);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a context that
                    // is not an Activity.
                    wicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context2.startActivity(wicIntent);
                }
            }, delay);
        }
    }

    /**
     * Entry point for each intent in the chain. Branches are: the SMS after-call trigger, the
     * deactivated path, outgoing-call setup, and PHONE_STATE transitions that dispatch to
     * onCallStarted or onCallEnded. Any other action is forwarded. Every Throwable is rethrown
     * unchecked through sneakyThrow.
     */
    @Override public final void handleIntent(Intent intent) {
        try {
            currentIntent = intent;
            // Clears the blocked flag for every intent, so a block decided during an earlier call
            // does not carry over into the handling below.
            if (phoneStateData != null) phoneStateData.setBlocked(false);

            // canDrawOverlays only exists from API 23, so the overlay permission is logged only on
            // those versions.
            if (android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.M) {
                CalldoradoLogger.debug(TAG, "CanDrawOverlay=" + PermissionUtil.canDrawOverlays(context2));
            }

            // Intents carrying shouldTriggerAcFromSms skip all state handling. onCallEnded(0, 0)
            // means a zero duration and state 0, which is CALL_STATE_IDLE. A zero duration makes
            // lastCallLength 0 and logs no call event unless the configured minimum is negative.
            if (intent.getBooleanExtra("shouldTriggerAcFromSms", false)) {

                CalldoradoLogger.debug(TAG, "processIntent()   starting Aftercall after sending a sms");
                // Settings must be loaded before onCallEnded, because onServerResultReceived and
                // the after-call helpers read this field.
                settings = application.getSettingsManager().getSettings();
                onCallEnded(0, 0);
                return;
            }

            // Runs for every remaining intent, before the activation check, so it also runs while
            // the feature is deactivated.
            CallManager.getInstance(context2).handleRecordingFeature2();
            settings = application.getSettingsManager().getSettings();

            CalldoradoLogger.debug(TAG,
                    "isDisabled = " + settings.isDisabled() + ", isActivated = " + isEnabled
                            + ", blockActivated = "
                            + application.getClientConfig().isBlockActivated());
            // Settings are reloaded on each intent, so every later check in this call sees current
            // user choices.
            boolean isDisabled = settings.isDisabled();
            // Blocking may be switched on while the feature itself is disabled or not activated.
            // That combination is remembered in blockingNotCdoActivated.
            if (application.getClientConfig().isBlockActivated() && (isDisabled || !isEnabled)) {

                blockingNotCdoActivated = true;
                CalldoradoLogger.debug(TAG, "blockingButNotCdoActivated = " + blockingNotCdoActivated);
            }

            // Deactivated path. Stats go out only for a PHONE_STATE intent whose transition
            // differs from the stored one and whose new state name differs from lastStateName.
            // This branch does not store the transition itself, and it always forwards to
            // nextHandler.
            if (isDisabled || !isEnabled) {
                CalldoradoLogger.debug(TAG, "cdo deactivated1");
                int currentState = CallUtil.getCallState(intent);
                // Example: built while idle, a ringing intent yields the idle name, a dash, then
                // the ringing name. This is the same format the PHONE_STATE branch stores.
                String stateTransition = lastStateName + "-" + CallUtil.stateName(currentState);
                CalldoradoLogger.debug(TAG, "stateTranstition =" + stateTransition
                        + ",     phoneStateData.getLastStateTransition() = " + phoneStateData.getLastStateTransition());
                if (!phoneStateData.getLastStateTransition().equals(stateTransition)
                        && "android.intent.action.PHONE_STATE".equals(intent.getAction())
                        && !lastStateName.equals(
                        CallUtil.stateName(currentState))) {
                    CalldoradoLogger.debug(TAG, "sending noactivation stats");
                    StatsReceiver.sendStat(context2, "noshow_noactivation", null);
                    ViewUtils.logEvent(context2, "noshow_noactivation", ViewUtils.LogTarget.crashlytics, "");

                    if (isDisabled) {
                        StatsReceiver.onCdoDisabled(context2);
                    }

                    if (blockingNotCdoActivated) {
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    }
                }
                // The intent continues down the chain even though this handler does nothing else
                // with it.
                if (nextHandler != null) {
                    nextHandler.handleIntent(intent);
                }
                return;
            }

            // Outgoing call setup. Only the dialed number and the outgoing direction are recorded
            // here. Call-start work waits for the OFFHOOK PHONE_STATE intent.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                CalldoradoLogger.info(TAG, "ACTION NEW_OUTGOING_CALL");

                CalldoradoLogger.debug(TAG, "Intent extra: " + CallUtil.describeExtras(intent));

                if (isDisabled || !isEnabled) {

                    CalldoradoLogger.debug(TAG, "cdo deactivated2");
                    if (isDisabled) {
                        StatsReceiver.onCdoDisabled(context2);
                    }

                    if (nextHandler != null) {
                        nextHandler.handleIntent(intent);
                    }
                    StatsReceiver.sendStat(context2, "noshow", null);
                    ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    return;
                }
                // EXTRA_PHONE_NUMBER is preferred. When it is absent, the "resultData" extra is
                // used, and either may be null.
                final String EXTRA_PHONE_NUMBER = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                CalldoradoLogger.debug(TAG, "Previous saved number: " + phoneStateData.getPhoneNumber());
                String resultData = intent.getStringExtra("resultData");
                CalldoradoLogger.debug(TAG, "Extra result data: " + resultData);
                String phoneNumber = EXTRA_PHONE_NUMBER != null ? EXTRA_PHONE_NUMBER : resultData;
                CalldoradoLogger.debug(TAG, "EXTRA_PHONE_NUMBER: " + phoneNumber);
                String trimmed = CallUtil.trimNumber(phoneNumber);
                CalldoradoLogger.debug(TAG, "trimmed: " + trimmed);

                // Stored trimmed, with the call marked outgoing, for later steps that read
                // phoneStateData.
                phoneStateData.setPhoneNumber(trimmed);
                phoneStateData.setIncomingCall(false);

                // Value looked up by reflection from encoded names
                Context context = context2;
                String hostValue;
                try {
                    byte classKey = (byte) (stringKey & 5);
                    byte classKey2 = classKey;
                    // Resolves a class and a no-argument method from decoded names, then invokes
                    // that method on the context. The returned string is hostValue, which is used
                    // here for the CiaHelper check.
                    Class<?> hostClass = Class.forName(decodeString(classKey, classKey2, classKey2));
                    byte methodKey = stringTable[38];
                    byte methodKey2 = methodKey;
                    hostValue = (String) hostClass.getMethod(decodeString(methodKey, methodKey2, methodKey2),
                            (Class<?>[]) null).invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    // Reflective invoke wraps whatever the target throws, for example in an
                    // InvocationTargetException. Rethrowing the cause surfaces the original
                    // exception, and the outer catch turns it into an unchecked throw.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // When CiaHelper reports the feature enabled for hostValue, the blocked flag is
                // cleared again for the outgoing call.
                if (CiaHelper.isEnabled(hostValue)) {
                    CalldoradoLogger.info(TAG, "!!!!!!!!!!!!IN CIAx2!!!!!!!!!!!");
                    if (phoneStateData.isBlocked()) {
                        phoneStateData.setBlocked(false);
                    }
                }
            } else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {

                CalldoradoLogger.info(TAG, "ACTION PHONE_STATE");
                CalldoradoLogger.debug(TAG, "Intent extra: " + CallUtil.describeExtras(intent));

                // The new state comes from the intent through CallUtil.getCallState. It is
                // compared with lastState, not with the stored state.
                int currentState = CallUtil.getCallState(intent);
                String stateTransition = lastStateName + "-" + CallUtil.stateName(currentState);

                CalldoradoLogger.debug(TAG, "currentState: " + CallUtil.stateName(currentState) + ", previousState: " + lastStateName);

                // Same state as lastState, for example a second OFFHOOK while off-hook. Only the
                // transition is stored and nothing else happens, so duplicate intents never
                // restart or end a call.
                if (lastState == currentState) {
                    CalldoradoLogger.error(TAG, "No state changes, returning...");
                    phoneStateData.setLastStateTransition(stateTransition);
                    return;
                }

                // The number is null when the intent has no extras or no EXTRA_INCOMING_NUMBER. A
                // null number drives the skip logic below.
                String phoneNumber = null;
                if (intent.getExtras() != null) {
                    phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }

                // On these API levels a state change may arrive without the number first;
                // such an intent is skipped once and the next one is processed.
                if (((Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22)
                        || (Build.VERSION.SDK_INT > 27
                        && ContextCompat.checkSelfPermission(context2, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED))) {
                    // Each new transition resets the counter to 0, so it gets exactly one chance
                    // to be skipped for lacking a number.
                    if (!phoneStateData.getLastStateTransition().equals(stateTransition)) {
                        phoneStateData.setIntentCounter(0);
                    }

                    // On API 22 and lower, an IDLE after OFFHOOK or RINGING reuses the stored
                    // number. The end-of-call intent is therefore never skipped as numberless.
                    if (Build.VERSION.SDK_INT <= 22) {
                        if (currentState == TelephonyManager.CALL_STATE_IDLE) {
                            if (lastState == TelephonyManager.CALL_STATE_OFFHOOK ||
                                    lastState == TelephonyManager.CALL_STATE_RINGING) {
                                phoneNumber = phoneStateData.getPhoneNumber();
                            }
                        }
                    }

                    // Since the enclosing check needs API 19 or higher, this runs only on API 19.
                    // There, IDLE to OFFHOOK presets the counter to 1, so an outgoing off-hook
                    // intent without a number is processed at once.
                    if (Build.VERSION.SDK_INT <= 19) {
                        if (currentState == TelephonyManager.CALL_STATE_OFFHOOK) {
                            if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                                phoneStateData.setIntentCounter(1);
                            }
                        }
                    }
                    int intentCounter = phoneStateData.getIntentCounter();
                    CalldoradoLogger.error(TAG, "intentCounter " + intentCounter);
                    // Trace: the first numberless intent for a transition finds counter 0, sets it
                    // to 1, stores the transition and returns. The next intent with the same
                    // transition keeps counter 1 because the transition matches, so it goes
                    // through even with a null number.
                    if (phoneNumber == null && intentCounter == 0) {
                        intentCounter++;
                        phoneStateData.setIntentCounter(intentCounter);
                        CalldoradoLogger.error(TAG, "Either duplicate PHONE_STATE_CHANGE not containing phonenumber or private number");
                        phoneStateData.setLastStateTransition(stateTransition);
                        return;
                    }
                }

                // The number, transition and state are saved before the tracker update and the
                // switch, so both see the new state. The number from this intent replaces the
                // stored one, including with null.
                phoneStateData.setPhoneNumber(phoneNumber);
                CalldoradoLogger.debug(TAG, "EXTRA_INCOMING_NUMBER: " + phoneNumber);
                phoneStateData.setLastStateTransition(stateTransition);
                phoneStateData.setPhoneState(currentState);
                // The call state tracker is refreshed only after PhoneStateData holds the new
                // state.
                application.getCallStateTracker().update(context2);

                switch (currentState) {
                    // Call ended. The overlay is dismissed first. Duration runs from
                    // callInitiatedTime, which RINGING or OFFHOOK set, to now. Example: initiated
                    // at 10,000 ms and idle at 75,500 ms gives 65,500 ms, stored as 65 seconds.
                    case TelephonyManager.CALL_STATE_IDLE:
                        CalldoradoLogger.debug(TAG, "Destroyed from CALL_STATE_IDLE");
                        wicController.dismiss(true, "CALLSTATE IDLE");
                        long timeWhenLastStateChangeWasInitiated = System.currentTimeMillis();
                        final long callInitiatedTillHangupTime = timeWhenLastStateChangeWasInitiated - phoneStateData.getCallInitiatedTime();
                        // Both formatters are used only for debug log output.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss:ms");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss:ms");
                        // Incoming calls. If the previous state was OFFHOOK, the call was
                        // answered: it is marked successful with its length. Otherwise it rang and
                        // stopped, so it is unsuccessful with length 0. onCallEnded then sets
                        // lastCallLength again from the same duration, while the success flag set
                        // here is kept.
                        if (phoneStateData.isIncomingCall()) {

                            CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 3");

                            if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 4");
                                CalldoradoLogger.debug(TAG, "TimeWhenLastStateChangeWasInitiated: " + simpleDateFormat2.format(timeWhenLastStateChangeWasInitiated));
                                CalldoradoLogger.debug(TAG, "PhoneStateData.getTimeWhenCallWasInitiated(): " + simpleDateFormat2.format(phoneStateData.getCallInitiatedTime()));
                                try {
                                    CalldoradoLogger.debug(TAG, "CallLength without reading the log: " + simpleDateFormat.format(callInitiatedTillHangupTime));
                                } catch (NumberFormatException ex) {

                                }
                                phoneStateData.setLastCallLength(callInitiatedTillHangupTime / 1000L);
                                phoneStateData.setLastCallSuccessful(true);
                            }
                            else {
                                CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 5");
                                phoneStateData.setLastCallLength(0L);
                                phoneStateData.setLastCallSuccessful(false);
                            }

                            // Returns instead of breaking, though nothing follows the switch
                            // either way.
                            onCallEnded(callInitiatedTillHangupTime, currentState);
                            return;
                        }
                        // Outgoing call
                        else {
                            // Outgoing calls are handled only when the previous state was OFFHOOK.
                            // An outgoing IDLE from any other state reaches no onCallEnded here.
                            CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 6");
                            CalldoradoLogger.debug(TAG, "phoneStateData.hasReadCallLogPermission() " + CallUtil.hasReadCallLogPermission(context2) + " previousState:" + lastState);
                            if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
                                // With call-log access, the duration is read from the log
                                // asynchronously. onCallEnded then runs on the main looper once
                                // reading completes, so the after-call flow starts only after the
                                // log has been read.
                                if (CallUtil.hasReadCallLogPermission(context2)) {

                                    CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 7");
                                    CalldoradoLogger.debug(TAG,
                                            "TimeWhenLastStateChangeWasInitiated: " + simpleDateFormat2.format(
                                                    timeWhenLastStateChangeWasInitiated));
                                    CalldoradoLogger.debug(TAG,
                                            "PhoneStateData.getTimeWhenCallWasInitiated(): "
                                                    + simpleDateFormat2.format(phoneStateData.getCallInitiatedTime()));
                                    try {
                                        CalldoradoLogger.debug(TAG,
                                                "CallLength without reading the log: " + simpleDateFormat.format(
                                                        callInitiatedTillHangupTime));
                                    } catch (NumberFormatException ex) {

                                    }

                                    // currentState and callInitiatedTillHangupTime are captured by
                                    // the callback. The values passed to onCallEnded are those of
                                    // this intent, even if phoneStateData changes meanwhile.
                                    CallManager.getInstance(context2).readCallDurationFromLog(
                                            phoneStateData, new CompletionCallback() {

                                                @Override public void onCompleted() {
                                                    new Handler(context2.getMainLooper()).post(
                                                            new Runnable() {
                                                                @Override public void run() {
                                                                    try {
                                                                        onCallEnded(callInitiatedTillHangupTime, currentState);
                                                                    }
                                                                    catch (NumberFormatException ex) {

                                                                    }
                                                                }
                                                            }
                                                    );
                                                }
                                            }
                                    );
                                }  else {

                                    CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 8");
                                    // Without call-log access, length comes from the wall clock.
                                    // Success means more seconds than the threshold divided by
                                    // 1000 using integer division. Example: a 5500 ms threshold
                                    // becomes 5, so a 6-second call counts as completed and a
                                    // 5-second call does not.
                                    phoneStateData.setLastCallLength((timeWhenLastStateChangeWasInitiated - phoneStateData.getCallInitiatedTime()) / 1000L);

                                    phoneStateData.setLastCallSuccessful(
                                            phoneStateData.getLastCallLength() > application.getClientConfig().getCompletedCallThreshold() / 1000L ? true : false);
                                    onCallEnded(callInitiatedTillHangupTime, currentState);
                                }
                                CalldoradoLogger.debug(TAG, "phoneStateData - setCurrentCallCompleted= " + phoneStateData.isLastCallSuccessful());
                            }
                        }
                        break;
                    // Incoming call started. Caller info and both blocked flags are reset, and the
                    // call is marked incoming before any block check or overlay work reads them.
                    case TelephonyManager.CALL_STATE_RINGING:

                        CalldoradoLogger.debug(TAG, "CALL_STATE_RINGING 1");
                        CalldoradoApplication.updateCallInfo(null, false);
                        CalldoradoApplication.getInstance(context2).getClientConfig().setNumberBlocked(false);
                        StatsReceiver.onCallStarted(context2);
                        phoneStateData.setCallerInfo(null);
                        phoneStateData.setIncomingCall(true);

                        // The number stored at the PHONE_STATE save above is the one checked
                        // against blocking rules.
                        String phonenumber = phoneStateData.getPhoneNumber();

                        // Value looked up by reflection from encoded names
                        Context context = context2;
                        String hostValue;
                        try {
                            byte classKey = (byte) (stringKey & 5);
                            byte classKey2 = classKey;
                            Class<?> hostClass = Class.forName(decodeString(classKey, classKey2, classKey2));
                            byte methodKey = stringTable[38];
                            byte methodKey2 = methodKey;
                            hostValue = (String) hostClass.getMethod(decodeString(methodKey, methodKey2, methodKey2),
                                    (Class<?>[]) null).invoke(context, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        // Block checking runs in two cases. One is when CiaHelper is enabled for
                        // hostValue. The other is, by block type, type 2 always, type 1 only when
                        // blocking is activated, and type 0 never.
                        if (CiaHelper.isEnabled(hostValue)) {
                            CalldoradoLogger.debug(TAG, "CIA activated");
                            com.calldorado.android.blocking.BlockingHandler.checkNumber(
                                    context2, phoneStateData, phonenumber);
                        } else {
                            int blockType = application.getClientConfig().getBlockType();
                            if (blockType != 0) {
                                if (blockType == 2 || (blockType == 1
                                        && application.getClientConfig().isBlockActivated())) {
                                    CalldoradoLogger.debug(TAG, "Checking block");
                                    com.calldorado.android.blocking.BlockingHandler.checkNumber(
                                            context2, phoneStateData, phonenumber);
                                }
                            }
                        }

                        // Returns before the start time is set and before onCallStarted, so no
                        // overlay or search happens for this ring.
                        if (blockingNotCdoActivated) {
                            StatsReceiver.sendStat(context2, "noshow", null);
                            ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                            return;
                        }

                        // Start time is taken at ring. If the call is answered, OFFHOOK overwrites
                        // it.
                        phoneStateData.setCallInitiatedTime(System.currentTimeMillis());
                        // out=false, in=true: the search goes out with isAb false and the overlay
                        // is shown in incoming mode.
                        onCallStarted(false, true);

                        CalldoradoLogger.debug(TAG, phoneStateData.toString());
                        // Ads load only when the block check did not leave the call marked
                        // blocked. API 23+ schedules a job, older versions start the service with
                        // type 2 for incoming.
                        if (!phoneStateData.isBlocked()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AdLoadingJobService.scheduleAdLoadingJob(context2, "START_CALL_INTENT");
                            } else {
                                AdLoadingService.start(
                                        context2, 2,
                                        "START_CALL_INTENT");
                            }
                        } else {

                            CalldoradoLogger.debug(TAG, "Skipping adloading due to not showing an Aftercall");
                        }
                        break;

                    // Off-hook. The start time is reset here, so an answered incoming call's
                    // duration at IDLE counts from pick-up, not from the first ring.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        CalldoradoLogger.debug(TAG, "CALL_STATE_OFFHOOK 1");

                        CalldoradoApplication.getInstance(context2).getClientConfig().setNumberBlocked(false);
                        phoneStateData.setCallInitiatedTime(System.currentTimeMillis());

                        // IDLE to OFFHOOK is an outgoing call. It gets the full start sequence
                        // with out=true, in=false, and ads of type 3.
                        if (lastState == TelephonyManager.CALL_STATE_IDLE) {

                            CalldoradoApplication.updateCallInfo(null, false);
                            phoneStateData.setIncomingCall(false);
                            phoneStateData.setCallerInfo(null);

                            CalldoradoLogger.debug(TAG, phoneStateData.toString());

                            onCallStarted(true, false);
                            StatsReceiver.onCallStarted(context2);

                            if (!phoneStateData.isBlocked()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    AdLoadingJobService.scheduleAdLoadingJob(context2, "START_CALL_INTENT");
                                } else {
                                    AdLoadingService.start(
                                            context2, 3,
                                            "START_CALL_INTENT");
                                }
                            } else {

                                CalldoradoLogger.debug(TAG, "Skipping adloading due to not showing an Aftercall");
                            }
                        }
                        else {
                            // OFFHOOK after RINGING means an incoming call was answered. Only the
                            // overlay activity is relaunched, this time with stats enabled.
                            startWicActivity(true);
                        }
                        break;
                }
            }

            else {

                // Actions other than NEW_OUTGOING_CALL and PHONE_STATE are left to the next
                // handler.
                CalldoradoLogger.debug(TAG, "Next log1");
                if (nextHandler != null) {
                    nextHandler.handleIntent(intent);
                }
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions from reflection escape a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns true when the screen is off or the keyguard restricts input.
     */
    public static boolean isScreenLocked(Context context2) {
        KeyguardManager kM = (KeyguardManager) context2.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardRestrictedInputMode = kM.inKeyguardRestrictedInputMode();

        PowerManager powerManager =
                (PowerManager) context2.getSystemService(Context.POWER_SERVICE);
        boolean is = false;
        // isInteractive exists from API 20 (KITKAT_WATCH). Older versions fall back to isScreenOn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            is = powerManager.isInteractive();
        } else {
            //noinspection deprecation
            is = powerManager.isScreenOn();
        }

        // Example: screen on with the lock screen showing gives true. Screen off also gives true
        // whatever the keyguard state.
        return !is || isKeyguardRestrictedInputMode;
    }

    /**
     * Prepares per-call state and shows the overlay. Search results and attempts in ClientConfig
     * are cleared, isReady is reset so a new search can be sent, and stale runner threads are
     * dropped. Then the number decides between the contact overlay, the search overlay or an empty
     * overlay.
     */
    public final void onCallStarted(boolean out, boolean in) {

        CalldoradoLogger.debug(TAG, "Call started - Number from PhoneStateData: " + phoneStateData.getPhoneNumber());

        // Call start and last-call times share the same instant. Clearing serverSearch and
        // contactSearch is what lets onCallEnded and generateSearchBroadcast treat this call as
        // unsearched.
        clientConfig.setCallStartTime(System.currentTimeMillis());
        clientConfig.setSearchAttempts(0);
        clientConfig.setServerSearch(null);
        clientConfig.setContactSearch(null);
        clientConfig.setSearchHandled(false);
        clientConfig.setLastCallTime(System.currentTimeMillis());

        // Must be false before generateSearchBroadcast below, which only sends when isReady is
        // false and then sets it.
        isReady = false;

        // Called with false, so outgoing and incoming starts both launch the overlay activity with
        // stats off.
        startWicActivity(false);

        saveInvestigationTime("INVESTIGATION_KEY_LATEST_CALL_START");

        // Runner threads still registered from an earlier call are removed from the shared pool
        // before new ones are added.
        if (!threadPool.isEmpty()) {
            CalldoradoLogger.info(TAG, "Emptying pool containing = " + threadPool.describe());
            threadPool.removeAll(threadPool);
        }

        Search search;

        // No CLID yet or handshake not done
        if ((application.getClientConfig().getClid() != null && "0".compareTo(
                application.getClientConfig().getClid()) == 0) || !application.getClientConfig().isHandshakeDone()) {
            CalldoradoLogger.debug(TAG, " Clid = " + application.getClientConfig().getClid() + ", handshake = " + application.getClientConfig().isHandshakeDone());

            // With CLID "0" or no handshake, only the setup check runs. No overlay, search or
            // number tracking happens for this call. A null CLID with a finished handshake takes
            // the normal path.
            CalldoradoPermissionHandler.checkSetup(context2);
        }
        else {

            // The normalized number drives validity, emergency and contact checks. phoneStateData
            // keeps the original for display.
            String phone = CallUtil.normalizeNumber(phoneStateData.getPhoneNumber());
            if (CallUtil.isValidNumber(phone)) {
                CalldoradoApplication.getInstance(context2);
                if (!CallUtil.isEmergencyNumber(CalldoradoApplication.getCountryIso(context2), phone)) {

                    CalldoradoLogger.debug(TAG, " Phonenumber is valid");

                    // A matching contact becomes a Search through Search.fromContact. When that
                    // search is null, the number is treated as not in contacts.
                    Contact contact = ContactApi.getApi().findContact(context2, phone);

                    search = Search.fromContact(context2, contact, phoneStateData.getPhoneNumber());
                    clientConfig.setContactSearch(null);

                    // No contact search. Demo mode fakes a reply, and otherwise a real search
                    // broadcast is sent.
                    if (search == null) {
                        if (clientConfig.isDemoMode()) {
                            // After 1500 ms, a fixed sample business reply is built, set on the
                            // overlay and passed to ActionChain.processReply2 as if it came from
                            // the server. isReady stays false in this path.
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    ActionChain actionChain = new ActionChain(context2);
                                    Search search = new Search();
                                    search.setStatus(0);
                                    Item item = new Item();
                                    item.setId("0");
                                    item.setType("business");
                                    item.setSource("de-dastelefonbuch");
                                    item.setDefaults();
                                    item.setBusiness(true);
                                    item.setName("Demo Pizza");
                                    item.setVerified(true);

                                    ArrayList<Url> urls = new ArrayList<>();
                                    Url urls_sub = new Url();
                                    urls_sub.setAddress("www.call-a-pizza.de");
                                    urls.add(urls_sub);

                                    item.setUrls(urls);

                                    ArrayList<String> categories = new ArrayList<>();
                                    categories.add("Pizza");
                                    item.setCategories(categories);

                                    ArrayList<Address> address = new ArrayList<>();
                                    Address adrese = new Address();
                                    adrese.setCity("Berlin");
                                    adrese.setStreet("Schnellerstr.");
                                    adrese.setStreetNumber("86");
                                    adrese.setZipCode("12439");
                                    adrese.setCountry("Germany");
                                    adrese.setCountryCode("de");
                                    address.add(adrese);
                                    item.setAddresses(address);

                                    ArrayList<Phone> phones = new ArrayList<>();
                                    Phone smPhone = new Phone();
                                    smPhone.setNumber("1111");
                                    smPhone.setType("business");
                                    phones.add(smPhone);
                                    item.setPhones(phones);

                                    ArrayList<Email> emails = new ArrayList<>();
                                    Email email = new Email();
                                    email.setAddress("pizza@germany.de");
                                    email.setType("unknown");
                                    emails.add(email);
                                    item.setEmails(emails);

                                    ArrayList<Item> items = new ArrayList<>();
                                    items.add(item);

                                    search.setItems(items);
                                    if (wicController != null) wicController.setWicReply(search);
                                    List<Object> objects = new ArrayList<>();
                                    objects.add(search);
                                    actionChain.processReply2(null, objects, null);
                                    CalldoradoLogger.debug(TAG, "BROADCASTING DEMO RESPONSE");
                                }
                            }, 1500L);
                        }
                        else {
                            CalldoradoLogger.debug(TAG, "Started call generate search");
                            // out is passed as isAb, so outgoing starts send true and incoming
                            // starts send false.
                            generateSearchBroadcast(out, phone);
                        }
                    }

                    numberTracker.track(phone);

                    // settings.isWicForContacts gates the overlay for numbers found in contacts.
                    // settings.isWicEnabled gates it for the others.
                    boolean isWicActivated = settings.isWicEnabled();
                    boolean isDisableInSettings = settings.isWicForContacts();

                    CallManager callManager = CallManager.getInstance(context2);
                    // For a contact, the overlay is shown only when isWicForContacts is true.
                    // Otherwise nothing is shown for this contact call.
                    if (search != null) {
                        if (isDisableInSettings) {
                            if (callManager.isCallLoadingFeatureEnabled() && callManager.isCallLoadingDisabledInHostingApp()) {
                                CalldoradoLogger.debug(TAG, "Setting data for Call recording feature, 1: phone = " + phoneStateData.getPhoneNumber());
                                wicController.setPhoneNumber(phoneStateData.getPhoneNumber());
                            }

                            CalldoradoLogger.debug(TAG, "Creating WIC contact");

                            wicController.showWic(
                                    context2, in, callManager.getFeatureType(), callManager.isCallLoadingDisabledInHostingApp());

                            // The first phone of the first item is overwritten with the number
                            // from phoneStateData before the reply is handed to the overlay.
                            if (Search.hasItems(search) && search.getItems().get(0).hasPhones()) {
                                search.getItems().get(0).getPhones().get(0).setNumber(phoneStateData.getPhoneNumber());
                            }

                            CalldoradoLogger.info(TAG, "onCallStarted search = " + search.toString());

                            wicController.setWicReply(search);
                            wicController.showContainer();
                            wicController.scheduleShow();
                        }
                    }
                    else if (isWicActivated) {

                        if (callManager.isCallLoadingFeatureEnabled()) {
                            if (callManager.isCallLoadingDisabledInHostingApp()) {
                                CalldoradoLogger.debug(TAG, "Setting data for Call recording feature, 2: phone = " + phone);
                                wicController.setPhoneNumber(phoneStateData.getPhoneNumber());
                            }
                        }

                        CalldoradoLogger.debug(TAG, "Creating WIC non contact");

                        wicController.showWic(
                                context2, in, callManager.getFeatureType(), callManager.isCallLoadingDisabledInHostingApp());

                        // The searching status is shown only when isReady is true, meaning
                        // generateSearchBroadcast actually sent a request for this call.
                        if (isReady)
                            wicController.updateCallerStatus(
                                    GuideStrings.getInstance(context2).searchingText, phone);

                        try {
                            // updateWicContact runs off the caller's thread and waits on
                            // searchLock. The runner removes itself from threadPool when done or
                            // interrupted, so onCallStarted and startCallerIdActivity can tell
                            // whether work is pending.
                            LockedRunnerThread showServerSearchOnWic =
                                    new LockedRunnerThread("showServerSearchOnWic", true) {
                                        @Override public void runTask() {
                                            CalldoradoLogger.info(
                                                    TAG, getLabel() + " runner threadpool = "
                                                            + threadPool.describe());

                                            updateWicContact(PhoneStateReceiver.this);
                                            threadPool.remove(this);
                                        }

                                        @Override public void onInterrupt() {
                                            CalldoradoLogger.info(
                                                    TAG, getLabel() + " interrupter threadpool = "
                                                            + threadPool.describe());
                                            threadPool.remove(this);
                                        }
                                    };

                            threadPool.add(showServerSearchOnWic);
                            showServerSearchOnWic.start();
                        } catch (OutOfMemoryError e) {
                            // Creating or starting a thread can fail with OutOfMemoryError. That
                            // only loses the overlay update, not the call handling.
                            e.printStackTrace();
                            CalldoradoLogger.error(TAG, "Exception e = " + e.getMessage());
                        }
                    }
                    else {
                        CalldoradoLogger.error(TAG, "!!! Wic is disabled in ScreenConfig !!!");
                    }
                }
                else {
                    // Emergency numbers get no overlay, search or tracking.
                    CalldoradoLogger.debug(TAG, "Emergenzy number. Number is = " + phone);
                }
            }
            else {
                // Invalid numbers, such as hidden ones, always get an overlay carrying an
                // empty-marked search, whatever isWicEnabled says.
                CalldoradoLogger.debug(TAG, "Not valid number. Number is = " + phone);
                boolean isDisableInSettings = settings.isWicForContacts();

                CallManager callManager = CallManager.getInstance(context2);
                if (callManager.isCallLoadingFeatureEnabled()) {
                    if (callManager.isCallLoadingDisabledInHostingApp()) {
                        CalldoradoLogger.debug(TAG, "Setting data for Call recording feature, 1: phone = " + phoneStateData.getPhoneNumber());
                        wicController.setPhoneNumber(phoneStateData.getPhoneNumber());
                    }
                }

                CalldoradoLogger.debug(TAG, "Creating WIC contact");

                wicController.showWic(
                        context2, in, callManager.getFeatureType(), callManager.isCallLoadingDisabledInHostingApp());

                search = new Search();
                search.markEmpty();
                wicController.setWicReply(search);
                wicController.showContainer();
                wicController.scheduleShow();
            }
        }

        CalldoradoLogger.debug(TAG, "onCallStarted: " + phoneStateData.toString());

        ViewUtils.refreshState(context2);
    }

    /**
     * Sends at most one search request per call. Emergency numbers, an existing server result or
     * isReady already true all suppress it. onCallEnded calls this again at hang-up, so a search
     * missed at start can still go out.
     */
    public final void generateSearchBroadcast(boolean isAb, String phone) {
        try {
            CalldoradoApplication.getInstance(context2);
            if (!CallUtil.isEmergencyNumber(CalldoradoApplication.getCountryIso(context2), phone)) {
                // A server result already present means the search was answered, so no second
                // request is sent.
                if (application.getClientConfig().getServerSearch() == null) {
                    if (!isReady) {
                        Intent intentSearch = new Intent();

                        CalldoradoLogger.debug(TAG, "Lock hasQueuedThreads generateSearchBroadcast 1: " + searchLock.hasQueuedThreads());
                        // Set before sending, so a second call within the same call sees true and
                        // returns. Only onCallStarted sets it back to false.
                        isReady = true;

                        CalldoradoLogger.debug(TAG, "Lock hasQueuedThreads generateSearchBroadcast 2: " + searchLock.hasQueuedThreads());

                        // Each request uses a fresh IV. The IV travels as raw bytes and the
                        // encrypted number as an encoded string, both as extras.
                        byte[] iv = CryptoUtil.generateIv();
                        byte[] encryptedPhoneNumber = CryptoUtil.encrypt(phone.getBytes(), iv);
                        CalldoradoLogger.debug(TAG, "Phone number encrypted: " + EncodingUtil.encode(encryptedPhoneNumber));

                        CalldoradoLogger.debug(TAG, "its connected direct send the search!");
                        intentSearch.putExtra("iv", iv);
                        intentSearch.putExtra("phone", EncodingUtil.encode(encryptedPhoneNumber));
                        intentSearch.putExtra("isAb", isAb);
                        intentSearch.putExtra("manualSearch", false);
                        intentSearch.setAction("com.calldorado.android.intent.SEARCH");

                        // Value looked up by reflection from encoded names
                        Context context = context2;
                        String hostValue;
                        try {
                            byte classKey = (byte) (stringKey & 5);
                            byte classKey2 = classKey;
                            Class<?> hostClass = Class.forName(decodeString(classKey, classKey2, classKey2));
                            byte methodKey = stringTable[38];
                            byte methodKey2 = methodKey;
                            hostValue = (String) hostClass.getMethod(decodeString(methodKey, methodKey2, methodKey2),
                                    (Class<?>[]) null).invoke(context, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // setPackage limits delivery to the package named by the reflective lookup
                        // result.
                        intentSearch.setPackage(hostValue);

                        // A failed send is printed and swallowed. isReady stays true, so no retry
                        // happens within this call.
                        try {
                            if (context2 != null) {
                                context2.sendBroadcast(intentSearch);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Stores the current time under key in the private "investigation_prefs" file. apply() writes
     * asynchronously.
     */
    public final void saveInvestigationTime(String key) {
        final SharedPreferences pref =
                context2.getSharedPreferences("investigation_prefs", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Hang-up processing. Records timing and stats, may send a late search and reload ads. It
     * updates lastState, dismisses the overlay, drops emergency and blocked calls with noshow
     * stats, restores mute, and then decides the after-call through onServerResultReceived.
     * Callers pass the duration in milliseconds and the state to record.
     */
    public final void onCallEnded(final long callInitiatedTillHangupTime, final int currentState) {
        phoneStateData.setHangupTime(System.currentTimeMillis());
        saveInvestigationTime("INVESTIGATION_KEY_LATEST_CALL_END");

        // The local "stop_activity" broadcast goes out only when the overlay is not suppressed.
        if (!clientConfig.isWicSuppressed()) {
            LocalBroadcastManager.getInstance(context2).sendBroadcast(new Intent("stop_activity"));
        }

        CalldoradoLogger.debug(TAG, phoneStateData.toString());

        CalldoradoLogger.debug(TAG, application.getClientConfig().getServerSearch() + " : " + isReady + " : "
                + application.getClientConfig().getContactSearch());

        // Overwrites any length set earlier in handleIntent with whole seconds from the duration
        // given here.
        phoneStateData.setLastCallLength(callInitiatedTillHangupTime / 1000L);

        // Minimum length is in seconds. Example: a minimum of 3 logs only calls longer than 3000
        // ms.
        if (callInitiatedTillHangupTime > clientConfig.getMinEventCallLength() * 1000) {
            logCallEvent(phoneStateData.getPhoneNumber());
        }

        CalldoradoApplication.getInstance(context2);
        // Neither result arrived and the number is known and not emergency, so a search is sent
        // with isAb true. It actually goes out only if isReady is still false.
        if (phoneStateData.getPhoneNumber() != null
                && !CallUtil.isEmergencyNumber(CalldoradoApplication.getCountryIso(context2),
                phoneStateData.getPhoneNumber()) && application.getClientConfig().getServerSearch() == null
                && application.getClientConfig().getContactSearch() == null) {
            CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 9");
            CalldoradoLogger.debug(TAG, "Create AB search for outgoing missed call...");
            CalldoradoLogger.debug(TAG, "searchRequestActive: " + isReady);

            generateSearchBroadcast(true, phoneStateData.getPhoneNumber());
        }

        CalldoradoLogger.debug(TAG, "blocked " + phoneStateData.isBlocked());

        String phoneNumber = phoneStateData.getPhoneNumber();
        // Ads reload unless the number is blocked, the ad controller is active, or the number is
        // an emergency one. API 21+ schedules a job, older versions start the service with type 2
        // for incoming and 3 for outgoing.
        if (!application.getClientConfig().isNumberBlocked() && !application.getAdController()
                .isActive()) {
            CalldoradoApplication.getInstance(context2);
            boolean isEmergencyNumber = CallUtil.isEmergencyNumber(CalldoradoApplication.getCountryIso(context2), phoneNumber);

            if (!isEmergencyNumber) {
                CalldoradoLogger.debug(TAG, "Reloading ad on call ended");

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AdLoadingJobService.scheduleAdLoadingJob(context2, "END_CALL_INTENT");
                }
                else {
                    AdLoadingService.start(
                            context2, phoneStateData.isIncomingCall() ? 2 : 3, "END_CALL_INTENT");
                }
            }
        }
        // Stats for the ended call are sent before the emergency and blocked checks, so every call
        // end is counted.
        StatsReceiver.onCallEnded(context2);

        // Moves the receiver's previous state forward, so the next PHONE_STATE transition is
        // measured from this one.
        lastState = currentState;
        phoneStateData.setPhoneState(currentState);
        CalldoradoLogger.debug(TAG, "CALL_STATE_IDLE 14 previousState=" + lastState + ", state=" + currentState);

        // Recording is stopped before the overlay is dismissed.
        wicController.endRecording();

        wicController.dismiss(true, "CALLSTATE onCallEnded");

        CalldoradoLogger.debug(TAG, "PhoneStateData.phoneNumber: : " + phoneNumber);

        // A null or empty number is only logged. Processing continues and ends up on the
        // unknown-number path of onServerResultReceived.
        if (phoneNumber == null) {
            CalldoradoLogger.error(TAG, "phoneNumber is null - hidden number. moving on!");
        } else if (TextUtils.isEmpty(phoneNumber)) {
            CalldoradoLogger.error(TAG, "phoneNumber is null - hidden number. moving on!");
        }

        CalldoradoApplication.getInstance(context2);
        boolean isEmergencyNumber = CallUtil.isEmergencyNumber(CalldoradoApplication.getCountryIso(context2), phoneNumber);
        if (isEmergencyNumber) {
            CalldoradoLogger.error(TAG, "Emergency number detected...returning");
            // Marks the number blocked before returning. The next RINGING or OFFHOOK clears the
            // flag again.
            application.getClientConfig().setNumberBlocked(true);
            StatsReceiver.sendStat(context2, "noshow", null);
            ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
            StatsReceiver.sendStat(context2, "noshow_emergency", null);
            ViewUtils.logEvent(context2, "noshow_emergency", ViewUtils.LogTarget.crashlytics, "");

            return;
        }

        // A call that was silenced, blocked ones included, gives the ringer back.
        if (phoneStateData.isMutePressed()) {
            phoneStateData.setMutePressed(false);
            CallManager.getInstance(context2).muteCall2(false);
        }

        // The blocked flag is consumed: it is cleared here, so it suppresses the after-call for
        // this one call end only.
        ClientConfig config = CalldoradoApplication.getInstance(context2).getClientConfig();
        boolean isBlocked = config.isNumberBlocked();
        if (isBlocked) {
            CalldoradoLogger.debug(TAG, "Number is blocked in phoneStateData...returning");
            config.setNumberBlocked(false);
            StatsReceiver.sendStat(context2, "noshow", null);
            ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
            StatsReceiver.sendStat(context2, "noshow_blocked", null);
            ViewUtils.logEvent(context2, "noshow_blocked", ViewUtils.LogTarget.crashlytics, "");
            return;
        }

        // phone_calls is sent only for calls past the emergency and blocked checks.
        StatsReceiver.sendStat(context2, "phone_calls", null);
        ViewUtils.logEvent(context2, "phone_calls", ViewUtils.LogTarget.crashlytics, "");

        Search toPass1 = application.getClientConfig().getServerSearch();
        Search toPass2 = application.getClientConfig().getContactSearch();
        // With neither result and a non-empty number, onServerResultReceived runs on a
        // LockedRunnerThread registered in threadPool. Otherwise it runs directly on this thread.
        if (toPass1 == null && toPass2 == null && !TextUtils.isEmpty(phoneNumber)) {
            CalldoradoLogger.debug(TAG, "Search is null ");
            LockedRunnerThread waitForServerResponse =
                    new LockedRunnerThread("waitForServerResponse", true) {
                        @Override public void runTask() {
                            CalldoradoLogger.info(
                                    TAG,
                                    getLabel() + " runner threadpool = " + threadPool.describe());
                            onServerResultReceived();
                            threadPool.remove(this);
                        }

                        @Override public void onInterrupt() {
                            CalldoradoLogger.info(TAG,
                                    getLabel() + " interrupter threadpool = " + threadPool.describe());
                            threadPool.remove(this);
                        }
                    };

            threadPool.add(waitForServerResponse);
            waitForServerResponse.start();
        } else {
            onServerResultReceived();
        }

        // An active manual search is told of a network error on every call end, before the
        // broadcast below.
        if (config.isManualSearchActive()) com.calldorado.manual_search.ManualSearchNotifier.getInstance(context2).onSearchError("ERROR_NETWORK");

        // Broadcast to inform that a Call has ended
        try {
            // COMM_END carries a fixed error string and senderClidInit. If sending throws and a
            // manual search is active, it is reported as a processing failure.
            Intent broadcast = new Intent();
            broadcast.setAction("com.calldorado.android.intent.COMM_END");
            broadcast.putExtra("errorString", "communication error");
            broadcast.putExtra("senderClidInit", application.getClientConfig().getSenderClidInit());
            context2.sendBroadcast(broadcast);
        } catch (Throwable e) {
            if (config.isManualSearchActive())
                com.calldorado.manual_search.ManualSearchNotifier.getInstance(context2)
                        .onSearchError("ERROR_SERVER_FAILED_TO_PROCESS_RESPONSE");
        }
    }

    /**
     * Decides whether to open the after-call screen from the server result, contact status, call
     * success and settings. Incoming calls use type 2 and outgoing calls use type 3. Unknown or
     * invalid numbers go through startSearchRequest instead of startAfterCall.
     */
    public final void onServerResultReceived() {
        String phoneNumber = phoneStateData.getPhoneNumber();

        Contact contact = ContactApi.getApi().findContact(context2, phoneNumber);

        Search search = application.getClientConfig().getServerSearch();

        // A caller counts as unknown when the server status is 100 or when the first phone of the
        // first item has type "unknown". Any exception during that inspection is swallowed and
        // leaves the status-based value.
        boolean isUnknownCaller = search != null && search.getStatus() == 100;

        try {
            if (search != null) {
                if (search.getItems() != null && !search.getItems().isEmpty()
                        && search.getItems().get(0) != null
                        && search.getItems().get(0).getPhones() != null && !search.getItems().get(0).getPhones().isEmpty()
                        && !search.getItems().get(0).getPhones().isEmpty()
                        && search.getItems().get(0).getPhones().get(0) != null
                        && search.getItems().get(0).getPhones().get(0).getType() != null
                        && "unknown".equals(search.getItems().get(0).getPhones().get(0).getType())) {
                    isUnknownCaller = true;
                }
            }
        } catch (Exception e) {
        }

        CalldoradoLogger.debug(TAG, "unknownCallerFromServer=" + isUnknownCaller);

        // The name comes from the contact when there is one, otherwise from the first server item.
        // It goes with the number to the call-log detail read.
        String contactName = null;
        if (contact != null)
            contactName = contact.getName();

        if (contactName == null && search != null && search.getItems() != null && search.getItems().size() > 0
                && search.getItems().get(0) != null) {
            contactName = search.getItems().get(0).getName();

            CalldoradoLogger.debug(TAG, "Search is: " + search.toString());
        }

        CallManager.getInstance(context2)
                .readCallDetailsFromLog(phoneNumber, contactName);

        // Known caller with a valid number. Example: a missed incoming call, no contact, server
        // status 0 and isMissedCall on gives startAfterCall(search, false, 2, true, ...).
        if (!isUnknownCaller && CallUtil.isValidNumber(phoneNumber)) {
            // Checking if the call has successful/completed boolean

            if (phoneStateData.isLastCallSuccessful()) {
                // Completed call. Completed-call setting off means noshow. No contact means the
                // after-call is shown. For a contact, it is shown only when
                // isCompletedCallInContacts is on.
                CalldoradoLogger.debug(TAG, "serverResultReceiver()  completed1");
                if (!settings.isCompletedCall()) {
                    CalldoradoLogger.debug(TAG,
                            "Not showing AC. Completed call and completed call turned off in settings");
                    StatsReceiver.sendStat(context2, "noshow_settings", null);
                    ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                    StatsReceiver.sendStat(context2, "noshow", null);
                    ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                }
                else if (contact == null) {

                    CalldoradoLogger.debug(TAG, "serverResultReceiver()  completed2   not a contact");

                    startAfterCall(search, contact != null, phoneStateData.isIncomingCall() ? 2 : 3,
                            true, "isCurrentCallCompleted", null);
                }
                else {

                    CalldoradoLogger.debug(TAG, "serverResultReceiver()  completed5 completed call + contact");
                    if (settings.isCompletedCallInContacts()) {

                        CalldoradoLogger.debug(TAG, "serverResultReceiver()  completed6");
                        startAfterCall(search, contact != null, phoneStateData.isIncomingCall() ? 2 : 3,
                                true, "isCurrentCallCompleted", null);
                    } else {
                        StatsReceiver.sendStat(context2, "noshow_settings", null);
                        ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    }
                }
                CalldoradoLogger.debug(TAG,
                        "Call completed. Incoming=" + phoneStateData.isIncomingCall() + "," +
                                "      currentSetting.isCompletedCallInContacts() = "
                                + settings.isCompletedCallInContacts() + "," +
                                "       currentSetting.isUnknownCaller() = "
                                + settings.isUnknownCaller());
            }
            else {
                // Incomplete call without a contact. Incoming uses isMissedCall and outgoing uses
                // isNoAnswer. When the applicable setting is off, the after-call is counted as
                // skipped.
                if (contact == null) {
                    if ((phoneStateData.isIncomingCall() && settings.isMissedCall())
                            || (!phoneStateData.isIncomingCall() && settings.isNoAnswer())) {

                        CalldoradoLogger.debug(TAG,
                                "Start aftercall from in-complete call with no contact\n" +
                                        "Here are the params: Incoming=" + phoneStateData.isIncomingCall() + "," +
                                        " currentSetting.isMissedCallInContacts=" + settings.isMissedCall() + "," +
                                        " currentSetting.isNoAnswerInContacts=" + settings
                                        .isNoAnswer());

                        startAfterCall(search, false, phoneStateData.isIncomingCall() ? 2 : 3,
                                true, "inCompletedCallServerResultReceived", null);
                    } else {
                        CalldoradoLogger.error(TAG,
                                "Not starting activity.\n" + "Here are the params: Incoming="
                                        + phoneStateData.isIncomingCall() + "," +
                                        " currentSetting.isMissedCallInContacts=" + settings.isMissedCallInContacts()
                                        +
                                        "," + " currentSetting.isNoAnswerInContacts=" + settings.isNoAnswerInContacts());
                        StatsReceiver.onAftercallSkipped(context2);
                        StatsReceiver.sendStat(context2, "noshow_settings", null);
                        ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    }
                }
                else {
                    // Incomplete call with a contact. The same split uses the in-contacts variants
                    // of the settings.
                    if ((phoneStateData.isIncomingCall() && settings.isMissedCallInContacts())
                            || (!phoneStateData.isIncomingCall() && settings.isNoAnswerInContacts())) {

                        CalldoradoLogger.debug(TAG,
                                "Start aftercall from in-complete call with contact\nHere are the params: "
                                        + "Incoming=" + phoneStateData.isIncomingCall() + "," +
                                        " currentSetting.isMissedCallInContacts=" + settings.isMissedCallInContacts() +
                                        "," +
                                        " currentSetting.isNoAnswerInContacts=" + settings.isNoAnswerInContacts());

                        startAfterCall(search, true, phoneStateData.isIncomingCall() ? 2 : 3,
                                true, "inCompletedCallServerResultReceived", null);
                    }
                    else {
                        CalldoradoLogger.error(TAG,
                                "Not starting activity.\n" + "Here are the params: Incoming="
                                        + phoneStateData.isIncomingCall() + "," +
                                        " currentSetting.isMissedCallInContacts=" + settings.isMissedCallInContacts()
                                        + "," +
                                        " currentSetting.isNoAnswerInContacts=" + settings.isNoAnswerInContacts());
                        StatsReceiver.onAftercallSkipped(context2);
                        StatsReceiver.sendStat(context2, "noshow_settings", null);
                        ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    }
                }
            }
        }
        else {

            // Unknown callers and invalid numbers: a completed call needs both the completed-call
            // and unknown-caller settings, while an incomplete one needs the missed or no-answer
            // setting, before startSearchRequest runs.
            CalldoradoLogger.debug(TAG, "Phonenumber is unknown");

            // Checking if the call is incomplete or complete for an unknown phonenumber

            if (phoneStateData.isLastCallSuccessful()) {
                if (settings.isCompletedCall()) {

                    CalldoradoLogger.debug(TAG, "Setting Unknown = " + settings.isUnknownCaller());

                    if (settings.isUnknownCaller()) {
                        CalldoradoLogger.debug(TAG,
                                "Unknown is registered      isSettingNoAnswer = " + settings.isNoAnswer()
                                        +
                                        ",     isCurrentCallCompleted = " +
                                        phoneStateData.isLastCallSuccessful());

                        startSearchRequest("NoResAct onInCompleteCallEnded");
                    } else {
                        CalldoradoLogger.debug(TAG,
                                "Not showing aftercall due to setting deactivated for unknown caller");
                        StatsReceiver.sendStat(context2, "noshow_settings", null);
                        ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                    }
                } else {

                    CalldoradoLogger.debug(TAG, "Not starting...settings completed off 1");

                    StatsReceiver.sendStat(context2, "noshow_settings", null);
                    ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                    StatsReceiver.sendStat(context2, "noshow", null);
                    ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                }
            }
            else {
                if ((phoneStateData.isIncomingCall() && settings.isMissedCall())
                        || (!phoneStateData.isIncomingCall() && settings.isNoAnswer())) {

                    startSearchRequest("Starting unknown for incompleted missed or no answer");
                } else {
                    CalldoradoLogger.debug(TAG, "Not starting...settings off 2");
                    StatsReceiver.sendStat(context2, "noshow_settings", null);
                    ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                    StatsReceiver.sendStat(context2, "noshow", null);
                    ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                }
            }
        }
    }

    /**
     * Shown when the server had no usable result. Requires the unknown-caller setting, and skips
     * numbers on the no-show list. The after-call starts with a null search, hasResult false and
     * the given zip code, which may be null.
     */
    public final void handleNoResult(String countryZipCode) {

        CalldoradoLogger.debug(TAG, "Start No Result");

        if (settings.isUnknownCaller()) {
            NoShowList noShowList = clientConfig.getNoShowList();

            if (noShowList != null) {
                // Entries match the stored number exactly, ignoring case. The first match ends the
                // method with noshow stats.
                for (String noShowEntry : noShowList.getNoShowList()) {
                    if (noShowEntry.equalsIgnoreCase(phoneStateData.getPhoneNumber())) {
                        CalldoradoLogger.error(TAG,
                                "Not starting activity since the number is in the no-show list...returning");
                        StatsReceiver.sendStat(context2, "noshow_settings", null);
                        ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                        StatsReceiver.sendStat(context2, "noshow", null);
                        ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                        return;
                    }
                }
            }

            startAfterCall(
                    null, false, phoneStateData.isIncomingCall() ? 2 : 3,
                    false, "noResultCheckForNoShowList", countryZipCode);
        }
        else {
            StatsReceiver.sendStat(context2, "noshow", null);
            ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
            StatsReceiver.sendStat(context2, "noshow_settings", null);
            ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
        }
    }

    /**
     * With no contact search, a "NoResult" runner decides on a worker thread between
     * handleNoResult and noshow stats. With a contact search, handleNoResult runs directly, and
     * only if showNoResultForContacts allows it.
     */
    public final void startSearchRequest(String fromWhere) {
        CalldoradoLogger.debug(TAG, "fromWhere: " + fromWhere);
        Search pAdapter2 = application.getClientConfig().getContactSearch();
        if (pAdapter2 == null) {
            LockedRunnerThread startThreadNoResultActivity =
                    new LockedRunnerThread("NoResult", false) {
                        @Override public void runTask() {
                            Search serverSearch = application.getClientConfig().getServerSearch();
                            CalldoradoLogger.info(TAG,
                                    "serverSearch=" + serverSearch + " number on phonestate = "
                                            + phoneStateData.getPhoneNumber());
                            // Parsed as (result present && state 0 && unknown-caller setting) ?
                            // status != 101 : false. Example: status 101 gives false and takes the
                            // else branch. A null result short-circuits before getStatus is
                            // called. State 0 is CALL_STATE_IDLE.
                            if (serverSearch != null && phoneStateData.getPhoneState() == 0
                                    && settings.isUnknownCaller() ? !(serverSearch.getStatus() == 101 ? true : false) : false) {
                                String countryZipCode = null;
                                // The zip code comes from the first address of the first item. An
                                // empty value is turned into null so handleNoResult gets either a
                                // real code or null.
                                if (serverSearch.getItems() != null && serverSearch.getItems().size() > 0) {
                                    if (serverSearch.getItems().get(0).getAddresses() != null
                                            && serverSearch.getItems().get(0).hasAddresses()) {
                                        countryZipCode =
                                                serverSearch.getItems().get(0).getAddresses().get(0).getCountryZipCode();
                                        if (countryZipCode != null && !countryZipCode.isEmpty()) {
                                            CalldoradoLogger.debug(TAG,
                                                    "countryZipCode = " + countryZipCode);
                                        } else {
                                            countryZipCode = null;
                                        }
                                    }
                                }
                                handleNoResult(countryZipCode);
                            }
                            else {
                                // Without a usable result, a valid number only records noshow
                                // stats. An invalid one still gets the no-result screen, subject
                                // to the unknown-caller setting.
                                if (CallUtil.isValidNumber(
                                        phoneStateData.getPhoneNumber())) {
                                    StatsReceiver.sendStat(context2, "noshow", null);
                                    ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                                    StatsReceiver.sendStat(context2, "noshow_settings", null);
                                    ViewUtils.logEvent(context2, "noshow_settings", ViewUtils.LogTarget.crashlytics, "");
                                } else {
                                    handleNoResult(null);
                                }
                                CalldoradoLogger.error(TAG,
                                        "startThreadNoResultActivity else  nothing...");
                            }

                            CalldoradoLogger.info(TAG,
                                    getLabel() + " threadpool=" + threadPool.describe());
                            // The runner removes itself from the shared pool after running or when
                            // interrupted.
                            threadPool.remove(this);
                        }

                        @Override public void onInterrupt() {
                            CalldoradoLogger.info(TAG,
                                    getLabel() + " threadpool=" + threadPool.describe());
                            threadPool.remove(this);
                        }
                    };

            threadPool.add(startThreadNoResultActivity);

            startThreadNoResultActivity.start();
        }
        else {
            if (clientConfig.showNoResultForContacts()) {
                handleNoResult(null);
            }
            else {
                CalldoradoLogger.error(TAG, "getContactSearch() != null");
            }
        }
    }

    public final void logCallEvent(String phoneNumber) {
        // Setting the zone on the static EventModel.dateFormat changes it for every other user of
        // that formatter too.
        EventModel.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = EventModel.dateFormat.format(Calendar.getInstance().getTime());
        EventModel eventModel = new EventModel(
                EventModel.EventType.UNKNOWN, false, false, false,
                EventModel.EventSource.PHONECALL, time, "unknown", phoneNumber);

        // Each qualifying call adds one event of type UNKNOWN from PHONECALL with the name
        // "unknown".
        EventDao.getInstance(context2).insert(eventModel);
    }

    /**
     * Pushes the current server result, or a no-result status, onto the overlay. It runs on a
     * runner thread and holds searchLock while reading the result and looking up the contact. The
     * overlay is touched only in a runnable posted to the main looper.
     */
    public static void updateWicContact(final PhoneStateReceiver receiver) {
        synchronized (searchLock) {
            final Search search = receiver.application.getClientConfig().getServerSearch();

            Contact contact1 = null;
            try {
                // The cleaned form is tried first, and a NullPointerException from cleaning or
                // lookup is ignored. A missing or nameless contact then falls back to a lookup
                // with the raw stored number.
                String cleanNumber =
                        ViewUtils.cleanNumber(receiver.context2, receiver.phoneStateData.getPhoneNumber())[0];
                CalldoradoLogger.debug(TAG, "cleanNumber = " + cleanNumber);
                contact1 = ContactApi.getApi().findContact(receiver.context2, cleanNumber);
            } catch (NullPointerException e) {

            }

            if (contact1 == null || contact1.getName() == null || contact1.getName().isEmpty()) {
                contact1 =
                        ContactApi.getApi().findContact(
                                receiver.context2, receiver.phoneStateData.getPhoneNumber());
                if (contact1 != null && contact1.getName() != null) {
                    contact1.getName();
                }
            }

            final Contact finalContact = contact1;

            // The search was read under the lock, but the posted runnable runs after the lock is
            // released, using that captured value.
            new Handler(receiver.context2.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    if (search != null) {
                        CalldoradoLogger.info(TAG, "setSearchOnWic search = " + search.toString());
                        // A result with no first item shows the no-result status. Otherwise the
                        // result becomes the overlay reply. Either way the container is shown.
                        if (Search.getFirstItem(search) == null) {
                            CalldoradoLogger.info(TAG, "updateWic1");
                            receiver.wicController.updateCallerStatus(
                                    GuideStrings.getInstance(receiver.context2).noResultStatus,
                                    receiver.phoneStateData.getPhoneNumber());
                        } else {
                            CalldoradoLogger.info(TAG, "updateWic2");
                            CalldoradoLogger.debug(TAG, "SSWic = " + search.toString());
                            receiver.wicController.setWicReply(search);
                        }

                        receiver.wicController.showContainer();
                        receiver.wicController.scheduleShow();
                    } else {
                        // With no result, the overlay is left alone for a found contact or in demo
                        // mode, since the demo reply arrives separately after 1500 ms.
                        if (finalContact != null || receiver.clientConfig.isDemoMode()) {
                            return;
                        }
                        CalldoradoLogger.error(TAG, "Search was null in WIC ");
                        receiver.wicController.updateCallerStatus(
                                GuideStrings.getInstance(receiver.context2).noResultStatus,
                                receiver.phoneStateData.getPhoneNumber());
                        receiver.wicController.showContainer();
                        receiver.wicController.scheduleShow();
                    }
                }
            });
        }
    }


    /**
     * Builds the extras bundle for the after-call screen and starts it. It halts for an SMS wait,
     * an uninitialized config or a too-slow server response. aftercallType is 2 for incoming and 3
     * for outgoing, and a null search falls back to the contact search or to a number-only search.
     */
    public final void startAfterCall(
            Search search, boolean isInContacts, int aftercallType,
            boolean hasResultFromServer, String from, String zipCode) {

        CalldoradoLogger.debug(TAG, "************clientConfig.getWaitForSms() = " + clientConfig.getWaitForSms());

        // A waitForSms of -1 holds the overlay for the SMS. The after-call is not started here.
        if (clientConfig != null && clientConfig.getWaitForSms() == -1) {
            CalldoradoLogger.debug(TAG, "halting aftercall for user to send sms");
            if (wicController != null) wicController.holdForSms();
            return;
        }

        if (!clientConfig.isInitialized()) {
            CalldoradoLogger.warn(
                    TAG, "Calldorado not initialized yet ...");
            return;
        }

        // When the timeout feature is on, a response that came too late compared with the
        // configured timeout shows no after-call.
        if (ViewUtils.isServerTimeoutEnabled(context2)) {
            if (phoneStateData.isResponseTooSlow(System.currentTimeMillis(), clientConfig.getServerTimeout())) {

                CalldoradoLogger.warn(TAG, "Server response too slow, skipping aftercall screen ...");

                StatsReceiver.sendStat(context2, "noshow", null);
                ViewUtils.logEvent(context2, "noshow", ViewUtils.LogTarget.crashlytics, "");
                return;
            }
        }

        CalldoradoLogger.debug(TAG, "generateBundleToActivity from = " + from);

        Bundle bnd = new Bundle();

        CalldoradoLogger.debug(TAG, "callType = " + aftercallType);
        bnd.putInt("callType", aftercallType);
        bnd.putBoolean("completedCall", phoneStateData.isLastCallSuccessful());
        bnd.putBoolean("hasResult", hasResultFromServer);
        String pattern = "HH:mm";
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // The time shown is the call start, formatted in the default locale as hours and minutes.
        String time = simpleTimeFormat.format(phoneStateData.getCallInitiatedTime());
        bnd.putString("time", time);

        bnd.putBoolean("outgoing", !phoneStateData.isIncomingCall());
        bnd.putBoolean("isBusiness", false);

        bnd.putBoolean("usePostLoading", true);

        // isIncoming follows aftercallType, while outgoing follows phoneStateData. Both come from
        // the same direction flag in every call in this class.
        bnd.putBoolean("isIncoming", aftercallType == 2);
        bnd.putString("countryZipCode", zipCode);

        // Screen type 6 is an unknown server caller not in contacts (status 100). Type 3 is an
        // incomplete incoming call, 4 an incomplete outgoing call, and 2 a completed call. The
        // initial 1 is always replaced. Example: a missed incoming call from a non-contact with
        // status 0 gives 3.
        int screenType = 1;

        // Unknown caller
        if (!isInContacts && search != null && search.getStatus() == 100) {
            screenType = 6;
        }
        else if (!phoneStateData.isLastCallSuccessful()) { // Incomplete
            screenType = phoneStateData.isIncomingCall() ? 3 : 4;
        }
        else { // complete
            screenType = 2;
        }
        bnd.putInt("screen_type", screenType);

        // With no search given, the contact search is serialized. If that is null too, a minimal
        // search is built with one item holding only the number and status 0.
        if (search == null) {

            search = application.getClientConfig().getContactSearch();

            JSONObject searchJson = Search.toJson(application.getClientConfig().getContactSearch());
            if (searchJson != null) {
                bnd.putString("search", searchJson.toString());
            } else {
                Search numberSearch = new Search();
                Item item = new Item();
                ArrayList<Phone> listPhone = new ArrayList<>();
                Phone phone = new Phone();
                phone.setNumber(phoneStateData.getPhoneNumber());
                listPhone.add(phone);
                item.setPhones(listPhone);
                ArrayList<Item> items = new ArrayList<>();
                items.add(item);
                numberSearch.setItems(items);
                numberSearch.setStatus(0);

                CalldoradoLogger.debug(TAG, "ss= " + numberSearch.toString());
                bnd.putString("search", Search.toJson(numberSearch).toString());

            }
        }
        else {

            CalldoradoLogger.debug(TAG, "search= " + search.toString());

            // A search without a phone number gets the stored number before serialization, so the
            // screen always knows which number it concerns.
            if (!search.hasPhoneNumber()) {
                search.setPhoneNumber(phoneStateData.getPhoneNumber());
            }
            bnd.putString("search", Search.toJson(search).toString());
        }

        Item businessItem;
        // isBusiness, first written as false, is overwritten from the first item when there is
        // one. When both searches were null, search is still null here and it stays false.
        if (search != null) {
            businessItem = Search.getFirstItem(search);

            if (businessItem != null && Search.hasItems(search)) {
                bnd.putBoolean("isBusiness", businessItem.isBusiness());
            } else {
                bnd.putBoolean("isBusiness", false);
            }
        }

        bnd.putBoolean("isInContacts", isInContacts);
        bnd.putString("from", "generateBundleToActivity");
        bnd.putString("phone", phoneStateData.getPhoneNumber());
        startCallerIdActivity(bnd);
    }

    /**
     * Opens the after-call activity with the bundle, but only while the stored phone state is
     * IDLE. If a new call has started in the meantime, the screen is skipped and counted as
     * skipped.
     */
    public final void startCallerIdActivity(Bundle aftercallActivityBundle) {
        WICController wicController = this.wicController;
        // The overlay view is hidden before the activity opens, and pending runner threads are
        // removed from the pool.
        if (wicController != null) wicController.setViewHidden(true);

        if (!threadPool.isEmpty()) {
            CalldoradoLogger.info(TAG, "Emptying pool 2 containing = " + threadPool.describe());
            threadPool.removeAll(threadPool);
        }

        CalldoradoLogger.info(TAG, "Ad loaded - starting activity!");
        Intent callerIdActivity = new Intent(context2, com.calldorado.android.ui.CallerIdActivity.class);
        callerIdActivity.putExtras(aftercallActivityBundle);
        // NEW_TASK is needed to start from a non-Activity context. CLEAR_TOP and
        // EXCLUDE_FROM_RECENTS keep a single after-call instance out of the recent apps list.
        callerIdActivity.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_FROM_BACKGROUND);
        // The state is read from the application's PhoneStateData, which another call may have
        // changed while a runner thread was working.
        if (CalldoradoApplication.getInstance(context2.getApplicationContext()).getPhoneStateData()
                .getPhoneState() == TelephonyManager.CALL_STATE_IDLE) {
            try {

                CalldoradoLogger.debug(TAG, "Starting calleridactivity");

                StatsReceiver.onAftercallStarting(context2);

                context2.startActivity(callerIdActivity);
            } catch (android.content.ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Start failures are printed and swallowed, and no retry happens.
            StatsReceiver.onAftercallSkipped(context2);
            CalldoradoLogger.debug(TAG, "Skipping start of activity");
        }
    }

    /**
     * Sets the static table and key used by decodeString. It runs from the static initializer
     * before any lookup.
     */
    public static void initStrings() {
        stringTable = new byte[]{57, -60, 7, -11, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        stringKey = 19;
    }

    // Decodes a string from the encoded table
    public static String decodeString(int offsetKey, byte lengthKey, int startKey) {
        byte[] table = stringTable;
        // Each caller passes the same key as lengthKey and startKey. startKey sets the first
        // output byte, lengthKey the output length, and offsetKey the starting position in the
        // table.
        int value = 103 - startKey * 6;
        int length = lengthKey * 9 + 14;
        int position = 25 - offsetKey * 22;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value = last + position - 8;
            index = 0;
        } else {
            index = 0;
        }
        // Each next output byte is the previous one plus the next table entry minus 8. The loop
        // stops after writing the last index.
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int hibyte) constructor with 0 turns each byte into a
                // character whose high byte is zero.
                return new String(result, 0);
            }
            position++;
            index++;
            value = value + table[position] - 8;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without being
     * declared. The method never returns normally, so `throw sneakyThrow(x)` only satisfies the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
