/*
 * Holds the state of the current and last phone call and mirrors most of it into the private
 * "PhoneState" shared preferences, so a new instance picks up where an earlier one stopped. The
 * constructor loads each field from its key, most setters update the field and then write through
 * saveValue with a blocking commit, and getters read only the in-memory copy. Several members are
 * aliases, so the number, mute flag and call state can be reached under two names. This class
 * keeps hangupTime, numberSetTime and callerInfo in memory and never writes them.
 */
package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calldorado.android.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Phone state data for the current call, persisted in shared preferences
 */
public class PhoneStateData {

	public static final String TAG = PhoneStateData.class.getSimpleName();
	/**
	 * Formats millisecond timestamps as hour:minute:second in the default time zone, for the log
	 * lines and toString.
	 */
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",
			java.util.Locale.US);
	public String phoneNumber;
	public String formattedNumber;
	/**
	 * Starts at Long.MAX_VALUE and is changed only by setPhoneNumber, and only on Android KitKat
	 * or older.
	 */
	public long numberSetTime = Long.MAX_VALUE;
	public boolean incomingCall;
	public boolean lastCallSuccessful;
	public long lastCallLength;
	public int phoneState;
	public long callInitiatedTime;
	public long previousCallInitiatedTime;
	public long hangupTime;
	public boolean mutePressed = false;
	public String lastStateTransition;
	public int intentCounter;
	public boolean blocked;
	public SharedPreferences prefs;

	public PhoneStateData(Context mContext) {
		Logger.d(TAG, "new Phone state ... reading from shared preferences first ...");
		prefs = mContext.getSharedPreferences("PhoneState", Context.MODE_PRIVATE);
		incomingCall = prefs.getBoolean("mIsIncoming", false);
		// The stored blocked flag is reset to false before it is read back, so every new instance
		// starts unblocked whatever was saved before.
		prefs.edit().putBoolean("blocked", false).apply();
		blocked = prefs.getBoolean("blocked", false);
		phoneState = prefs.getInt("mPhoneState", TelephonyManager.CALL_STATE_IDLE);
		phoneNumber = prefs.getString("phoneNumber", "");
		// With no saved formatted number the raw number is used; in the same way, the previous
		// initiation time below defaults to the current one.
		formattedNumber = prefs.getString("formattedNumber", phoneNumber);
		lastCallSuccessful = prefs.getBoolean("mIsTheLastCallSuccessful", false);
		lastCallLength = prefs.getLong("mLastCallLength", 0);
		callInitiatedTime = prefs.getLong("mTimeWhenCallWasInitiated", 0);
		previousCallInitiatedTime = prefs.getLong("mPreviousTimeWhenCallWasInitiated",
				callInitiatedTime);
		mutePressed = prefs.getBoolean("isMutePressed", mutePressed);
		// The default is the field's initial 0, so when nothing is stored, isAfterHangup measures
		// from the epoch.
		hangupTime = prefs.getLong("timeAtHangup", hangupTime);
		lastStateTransition = prefs.getString("lastStateTransition", TelephonyManager
				.ACTION_PHONE_STATE_CHANGED);
		intentCounter = prefs.getInt("intentCounter", 0);
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	/** The number under the name the reply chain reads and sets it. */
	public final String getNumber() {
		return this.phoneNumber;
	}

	/**
	 * Writes with apply, so the write is asynchronous, unlike the setters that commit through
	 * saveValue; null is passed straight through, while setPhoneNumber turns it into an empty
	 * string.
	 */
	public final void setNumber(String number) {
		this.phoneNumber = number;
		prefs.edit().putString("phoneNumber", number).apply();
	}

	public final boolean isIncomingCall() {
		return incomingCall;
	}

	public final void setIncomingCall(boolean incoming) {
		this.incomingCall = incoming;
		saveValue("mIsIncoming", incoming);
	}

	public final void setMutePressed(boolean isMutePressed) {
		this.mutePressed = isMutePressed;
		saveValue("isMutePressed", isMutePressed);
	}

	/** Under the name the in-call window uses: the mute button was pressed. */
	public final void setMuted(boolean muted) {
		setMutePressed(muted);
	}

	public final int getIntentCounter() {
		return intentCounter;
	}

	public final void setIntentCounter(int lastIntentCounter) {
		this.intentCounter = lastIntentCounter;
		saveValue("intentCounter", lastIntentCounter);
	}

	public final synchronized long getLastCallLength() {
		Logger.d(TAG,
				"get call length request at " + timeFormat.format(new java.util.Date()));
		Logger.d(TAG,
				"returning call completed at " + timeFormat.format(new java.util.Date()));
		return this.lastCallLength;
	}

	/**
	 * @return the isCurrentCallCompleted
	 */
	public final synchronized boolean isLastCallSuccessful() {
		Logger.d(TAG,
				"get isCurrentCallCompleted() request at " + timeFormat.format(new java.util
						.Date()));
		Logger.d(TAG, "returning call length at " +
				timeFormat.format(new Date()));
		return lastCallSuccessful;
	}

	public final String getLastStateTransition() {
		return lastStateTransition;
	}

	public final boolean isBlocked() {
		return blocked;
	}


	public final void setBlocked(boolean isActual) {
		Logger.d(
				TAG, "setBlocked()   blocked = " + isActual);
		this.blocked = isActual;

		saveValue("blocked", isActual);
	}


	/**
	 * True only when strictly more than minimumInactivity ms have passed since hangupTime; with
	 * hangupTime 4000, timestamp 10000 and minimum 5000, 6000 > 5000 gives true, while a gap of
	 * exactly 5000 gives false.
	 */
	public final boolean isAfterHangup(long timestamp, long minimumInactivity) {
		long timeSinceHangup = timestamp - hangupTime;
		return timeSinceHangup > minimumInactivity;

	}

	/** Under the name of the after-call decision: the server answered later than the timeout after the hangup. */
	public final boolean isResponseTooSlow(long timestamp, long timeout) {
		return isAfterHangup(timestamp, timeout);
	}

	/** What is known of the caller of the current call (cleared when a call starts). */
	public Object callerInfo;

	public final void setCallerInfo(Object callerInfo) {
		this.callerInfo = callerInfo;
	}

	public final String getFormattedNumber() {
		return formattedNumber;
	}

	public final void setPhoneState(int state) {
		this.phoneState = state;
		saveValue("mPhoneState", state);
	}

	public final void setFormattedNumber(String formattedNumber) {
		Logger.d(TAG, "setFormattedNumber()     fNumber = " + formattedNumber);

		// Null or empty input falls back to the current phoneNumber, and whichever value is chosen
		// is persisted.
		if (formattedNumber != null && !formattedNumber.isEmpty()) {
			this.formattedNumber = formattedNumber;
		} else {
			this.formattedNumber = this.phoneNumber;
		}

		saveValue("formattedNumber", this.formattedNumber);
	}

	public final long getPreviousCallInitiatedTime() {
		return previousCallInitiatedTime;
	}

	public final long getCallInitiatedTime() {
		return callInitiatedTime;
	}

	/**
	 * Moves the old initiation time into previousCallInitiatedTime before overwriting it: calls at
	 * 100 and then 250 leave previous 100 and current 250, and both are persisted.
	 */
	public final void setCallInitiatedTime(long callInitiatedTime) {
		previousCallInitiatedTime = this.callInitiatedTime;
		this.callInitiatedTime = callInitiatedTime;
		saveValue("mTimeWhenCallWasInitiated", callInitiatedTime);
		saveValue("mPreviousTimeWhenCallWasInitiated", previousCallInitiatedTime);
	}

	/**
	 * Updates memory only; this class never writes the timeAtHangup key that the constructor reads
	 * back.
	 */
	public final void setHangupTime(long timeAtHangup) {
		hangupTime = timeAtHangup;
	}

	public final boolean isMutePressed() {
		return mutePressed;
	}

	public final int getPhoneState() {
		return phoneState;
	}

	public final int getCallState() {
		return phoneState;
	}

	public final synchronized void setLastCallSuccessful(boolean currentCallCompleted) {
		this.lastCallSuccessful = currentCallCompleted;
		saveValue("mIsTheLastCallSuccessful", lastCallSuccessful);
	}

	/**
	 * Sets the last call length
	 */
	public final void setLastCallLength(long lastCallLength) {
		this.lastCallLength = lastCallLength;
		saveValue("mLastCallLength", lastCallLength);
	}

	public final void setLastStateTransition(String lastStateTransition) {
		this.lastStateTransition = lastStateTransition;
		saveValue("lastStateTransition", lastStateTransition);
	}

	/**
	 * Saves values to shared prefs
	 */
	private void saveValue(String key, Object value) {
		// Picks the typed put by the runtime class of value; a null or any other type matches no
		// branch, so the stored value for that key stays as it was, yet commit still runs and
		// blocks until the write finishes.
		SharedPreferences.Editor editor = prefs.edit();

		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);

		} else if (value instanceof String) {
			editor.putString(key, (String) value);

		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);

		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);

		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		}

		editor.commit();
	}

	@Override
	public String toString() {
		// Maps the TelephonyManager state constants to words, with "unknown" for any other value,
		// and formats both initiation times with timeFormat.
		return "PhoneStateData{" + "phoneNumber=" + phoneNumber + ", formattedNumber = " +
				formattedNumber + ", incomingCall=" + incomingCall + ", phoneState=" + (
				phoneState == TelephonyManager.CALL_STATE_OFFHOOK ? "offhook"
						: phoneState == TelephonyManager.CALL_STATE_RINGING ? "ringing" : phoneState
						== TelephonyManager.CALL_STATE_IDLE ? "idle" : "unknown")
				+ ", " +
				"timeWhenPreviousCallWasInitiated=" + timeFormat.format(previousCallInitiatedTime)
				+ ", timeWhenCallWasInitiated=" + timeFormat.format(callInitiatedTime) + ", " +
				"currentCallLength=" + lastCallLength + ", isCurrentCallCompleted=" +
				lastCallSuccessful + '}';
	}

	/**
	 * @param phoneNumber the phoneNumber to set
	 */
	public final void setPhoneNumber(String phoneNumber) {
		Logger.d(TAG, "setPhoneNumber()    number = " + phoneNumber);

		if (phoneNumber == null) {
			phoneNumber = "";
		}

		// Only on Android 4.4 and older is the time of setting recorded in numberSetTime; on newer
		// versions it keeps its earlier value.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			this.numberSetTime = System.currentTimeMillis();
		}

		this.phoneNumber = phoneNumber;
		saveValue("phoneNumber", this.phoneNumber);
	}
}
