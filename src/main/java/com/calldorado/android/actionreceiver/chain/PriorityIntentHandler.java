/*
 * Handles the priority broadcast. If it carries both clid and spid extras, spid is compared with
 * the current and saved profile ids, and a mismatch saves the current id and sends a
 * ProtectionTrigger. Such an intent never changes settings. Without those extras,
 * applySettingsFromIntent builds a new Setting from boolean extras that default to the current
 * values. It stores the new Setting, bumps a counter and sends a trigger only when the intent's
 * package equals a reflectively looked-up string and hasSettingsChanged finds a difference. Other
 * actions go to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.Setting;

import app.callerid.ProtectionTrigger;

public class PriorityIntentHandler extends ChainHandler {
    /**
     * Element 8 is 2 and element 38 is 0. These two values supply every argument of the reflective
     * lookups below.
     */
    public static byte[] encodedBytes;
    public static int keyOffset;
    public static final String TAG;

    static {
        initTable();
        TAG = PriorityIntentHandler.class.getSimpleName();
    }

    public PriorityIntentHandler(Context context_) {
        super(context_);
    }

    //Here we take action if PriorityIntent
    @Override
    public final void handleIntent(Intent intent_) {
        if(intent_.getAction().equals("com.calldorado.android.intent.PRIORITY") && isEnabled) {
            CalldoradoLogger.d(TAG, " processing intent ...");
            currentIntent = intent_;

            String new_clientProfileId = null;
            //allow settings changes if the client id + clientProfileId is not included in the intent
            if (!(intent_ == null ||
                    intent_.getStringExtra("clid") == null || intent_.getStringExtra("spid") == null)) {
                new_clientProfileId = intent_.getStringExtra("spid");
                if (new_clientProfileId != null) {
                    // When no profile is current, "0" stands in as its id in the comparison below.
                    String current_id = "0";
                    if (application.getProfileManager().getCurrentProfile() != null) {
                        current_id = application.getProfileManager().getCurrentProfile().getId();
                    }
                    String current_profileId = application.getProfileManager().getSavedProfileId();

                    // Triggers only when spid matches neither id. With current "5" and saved "3",
                    // spid "7" saves "5" and sends a trigger, while spid "5" or "3" does nothing.
                    if (!(current_id.equals(new_clientProfileId)
                            || (new_clientProfileId.equals(current_profileId)))) {
                        application.getProfileManager().saveProfileId(current_id);
                        ProtectionTrigger protectionTrigger = new ProtectionTrigger();
                        protectionTrigger.sendTrigger(context, TAG);
                    }
                }
                // Returning here skips applySettingsFromIntent entirely for intents that carry
                // both ids.
                return;
            }
            applySettingsFromIntent(context, intent_);
        }
        else if(nextHandler != null)
            nextHandler.handleIntent(intent_);

    }
    /**
     * Compares the twelve boolean flags through their string forms. It returns true if any single
     * pair differs; for example, old and new differing only in notifications gives true.
     */
    public static boolean hasSettingsChanged(Setting oldSettings_, Setting newSettings_) {
        boolean changesDetected = false;
        if(!(String.valueOf(oldSettings_.isWicEnabled()).equals(String.valueOf(newSettings_.isWicEnabled()))
                &&String.valueOf(oldSettings_.isWicInContacts()).equals(String.valueOf(newSettings_.isWicInContacts()))
                &&String.valueOf(oldSettings_.isCompletedCallEnabled()).equals(String.valueOf(newSettings_.isCompletedCallEnabled()))
                &&String.valueOf(oldSettings_.isCompletedCallInContacts()).equals(String.valueOf(newSettings_.isCompletedCallInContacts()))
                &&String.valueOf(oldSettings_.isLocationEnabled()).equals(String.valueOf(newSettings_.isLocationEnabled()))
                &&String.valueOf(oldSettings_.isMissedCallEnabled()).equals(String.valueOf(newSettings_.isMissedCallEnabled()))
                &&String.valueOf(oldSettings_.isMissedCallInContacts()).equals(String.valueOf(newSettings_.isMissedCallInContacts()))
                &&String.valueOf(oldSettings_.isRedialEnabled()).equals(String.valueOf(newSettings_.isRedialEnabled()))
                &&String.valueOf(oldSettings_.isRedialInContacts()).equals(String.valueOf(newSettings_.isRedialInContacts()))
                &&String.valueOf(oldSettings_.isUnknownCallerEnabled()).equals(String.valueOf(newSettings_.isUnknownCallerEnabled()))
                &&String.valueOf(oldSettings_.isTutorialsEnabled()).equals(String.valueOf(newSettings_.isTutorialsEnabled()))
                &&String.valueOf(oldSettings_.isNotificationsEnabled()).equals(String.valueOf(newSettings_.isNotificationsEnabled())))){
            changesDetected = true;
        }
        CalldoradoLogger.d(TAG, "Changes detected = "+changesDetected);
        return changesDetected;
    }

    public static void applySettingsFromIntent(Context context_, Intent intent_) {
        try {
            String packagename_ = intent_.getPackage();
            ClientConfig clientConfig_ = CalldoradoApplication.getInstance(context_).getClientConfig();
            // With no target package or no client config, nothing is applied, but the package is
            // still looked up and logged below.
            if (!(packagename_ == null || clientConfig_ == null)) {
                Object contextPackagename_;
                // Reflective lookup through encoded class and method names
                try {
                    // The key is 2 - 1 = 1, used as both length and offset with seed 0. That gives
                    // 23 bytes starting at table index 4. The method name uses length 0, offset 0
                    // and seed 1, giving 14 bytes from index 26.
                    byte classKey = (byte) (encodedBytes[8] - 1);
                    Class<?> targetClass = Class.forName(decodeString(classKey, (byte) classKey, (byte) encodedBytes[38]));
                    byte methodKey = (byte) encodedBytes[38];
                    byte methodOffset = (byte) methodKey;
                    contextPackagename_ = targetClass.getMethod(decodeString(methodKey, methodOffset, (byte) (methodOffset + 1)), null).invoke(context_, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                // Only an intent aimed at the looked-up package may change settings.
                if (packagename_.equals(contextPackagename_)) {
                    Setting oldSettings = clientConfig_.getSettings();
                    // The constructor takes the flags in a different order from
                    // hasSettingsChanged. Each extra defaults to the current value, so flags
                    // absent from the intent stay unchanged.
                    Setting settings = new Setting(
                            intent_.getBooleanExtra("wic", oldSettings.isWicEnabled()),
                            intent_.getBooleanExtra("wic_in_contacts", oldSettings.isWicInContacts()),
                            intent_.getBooleanExtra("redial", oldSettings.isRedialEnabled()),
                            intent_.getBooleanExtra("redial_in_contacts", oldSettings.isRedialInContacts()),
                            intent_.getBooleanExtra("missed_call", oldSettings.isMissedCallEnabled()),
                            intent_.getBooleanExtra("missed_call_in_contacts", oldSettings.isMissedCallInContacts()),
                            intent_.getBooleanExtra("completed_call", oldSettings.isCompletedCallEnabled()),
                            intent_.getBooleanExtra("completed_call_in_contacts", oldSettings.isCompletedCallInContacts()),
                            intent_.getBooleanExtra("unknown_caller", oldSettings.isUnknownCallerEnabled()),
                            intent_.getBooleanExtra("location_enabled", oldSettings.isLocationEnabled()),
                            intent_.getBooleanExtra("tutorials_enabled", oldSettings.isTutorialsEnabled()),
                            intent_.getBooleanExtra("notifications_enabled", oldSettings.isNotificationsEnabled()));

                    if (hasSettingsChanged(oldSettings, settings)){
                        clientConfig_.setSettings(settings, TAG);

                        // bump the settingsUpdatedCounter
                        clientConfig_.setSettingsUpdatedCounter(clientConfig_.getSettingsUpdatedCounter()+1);
                        ProtectionTrigger protectionTrigger = new ProtectionTrigger();
                        protectionTrigger.sendTrigger(context_, TAG);
                    }

                    // Logged whether or not a change was detected.
                    CalldoradoLogger.d(TAG, "New settings from dev: "+settings.toString());
                    CalldoradoLogger.d(TAG, "Current settings: "+oldSettings.toString());
                }
            }
            // Runs for every call, including those that skipped the settings block, only to log
            // both package names.
            String currentPackagename_;
            try {
                byte classKey = (byte) (encodedBytes[8] - 1);
                Class<?> targetClass = Class.forName(decodeString(classKey, (byte) classKey, (byte) encodedBytes[38]));
                byte methodKey = (byte) encodedBytes[38];
                byte methodOffset = (byte) methodKey;
                currentPackagename_ = (String) targetClass.getMethod(decodeString(methodKey, methodOffset, (byte) (methodOffset + 1)), null).invoke(context_, null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            CalldoradoLogger.d(TAG, "Packagename from intent: "+packagename_+""+
                    ", current context packagename: "+currentPackagename_);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rebuilds a string from the encoded byte table
    public static String decodeString(int length, byte offset, byte seed) {
        int size = length * 9 + 14;
        int value = seed * 6 + 97;
        byte[] table = encodedBytes;
        int index = 26 - offset * 22;
        byte[] result = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            value = value + last - 8;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(result, 0);
            }
            value = value + table[index] - 8;
            index++;
            pos = next;
        }
    }

    /**
     * Called from the static initializer, so the table is set before applySettingsFromIntent can
     * run even without a handler instance.
     */
    public static void initTable() {
        encodedBytes = new byte[]{123, -100, 67, -4, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        keyOffset = 14;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
