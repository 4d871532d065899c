/*
 * Turns phone-state broadcasts into call states and log text, and cleans phone numbers for lookup
 * and emergency checks. isValidNumber and isEmergencyNumber both work on the digits-only output of
 * normalizeNumber. Because of that, spaces, dashes or brackets in the raw number never change
 * their answers.
 */
package com.calldorado.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for the phone-state intents and the numbers they carry.
 */
public class CallUtil {

    /** Numbers that reach the emergency services everywhere on GSM phones. */
    private static final List<String> EMERGENCY = Arrays.asList("112", "911");
    /** Further emergency numbers by country (ISO code). */
    private static final String[][] LOCAL_EMERGENCY = {{"au", "000"}, {"gb", "999"}, {"ie", "999"}, {"in", "100"},
            {"in", "101"}, {"in", "102"}, {"in", "108"}, {"jp", "110"}, {"jp", "119"}, {"cn", "110"}, {"cn", "119"},
            {"cn", "120"}, {"de", "110"}, {"at", "133"}, {"ch", "117"}, {"ch", "118"}, {"ch", "144"}, {"fr", "15"},
            {"fr", "17"}, {"fr", "18"}, {"it", "113"}, {"it", "115"}, {"it", "118"}, {"es", "091"}, {"mx", "066"},
            {"br", "190"}, {"br", "192"}, {"br", "193"}, {"nz", "111"}, {"za", "10111"}, {"ru", "101"}, {"ru", "102"},
            {"ru", "103"}};

    /** The state's name as in the transition text ("IDLE-RINGING"). */
    public static String stateName(int state) {
        // Any other value, including the -1 that getCallState returns, gives "UNKNOWN".
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return "IDLE";
            case TelephonyManager.CALL_STATE_RINGING:
                return "RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return "OFFHOOK";
            default:
                return "UNKNOWN";
        }
    }

    /** The call state that a PHONE_STATE intent reports, -1 when it reports none. */
    public static int getCallState(Intent intent) {
        // A missing EXTRA_STATE gives null, which equals none of the three constants, so the
        // method falls through to -1.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) return TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) return TelephonyManager.CALL_STATE_RINGING;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) return TelephonyManager.CALL_STATE_OFFHOOK;
        return -1;
    }

    /** The intent's extras as "key=value, ..." for the log. */
    public static String describeExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        // No extras gives an empty string rather than null, so the result can go straight into a
        // log line.
        if (extras == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            if (sb.length() > 0) sb.append(", ");
            // Values are appended as objects, so a null value shows as "null" and other values by
            // their toString.
            sb.append(key).append('=').append(extras.get(key));
        }
        return sb.toString();
    }

    /** The number without spaces, dashes, dots and brackets; null stays null. */
    public static String trimNumber(String number) {
        // Only separators are removed; letters and '+' stay. For example, "+45 (12) 34-56" gives
        // "+45123456".
        return number == null ? null : number.replaceAll("[\\s\\-.()/]", "");
    }

    /** The number as digits, with a leading '+' kept; null stays null. */
    public static String normalizeNumber(String number) {
        if (number == null) return null;
        // Trimming comes first so that a '+' after leading spaces still counts as leading.
        String trimmed = number.trim();
        String digits = trimmed.replaceAll("[^0-9]", "");
        // Every non-digit is dropped, including letters. A '+' survives only at the start: " +45
        // 12-34" gives "+451234", while "45+12" gives "4512".
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }

    /** A number that can be looked up: at least three digits (hidden and private numbers have none). */
    public static boolean isValidNumber(String number) {
        String normalized = normalizeNumber(number);
        // The '+' is not counted as a digit: "+12" has two digits and fails, while "112" passes.
        return normalized != null && normalized.replace("+", "").length() >= 3;
    }

    /** Whether the number reaches the emergency services, in general or in the given country. */
    public static boolean isEmergencyNumber(String countryIso, String number) {
        String digits = normalizeNumber(number);
        // A null number, or one with no digits at all, is never an emergency number.
        if (digits == null || digits.isEmpty()) return false;
        // The general list is checked first, whatever the country: "9-1-1" normalises to "911" and
        // matches.
        if (EMERGENCY.contains(digits)) return true;
        // A null country becomes "", which matches no row, so only the general list applies. With
        // "GB" and "999" the result is true; with null and "999" it is false.
        String country = countryIso == null ? "" : countryIso.toLowerCase(Locale.US);
        // Rows are scanned in full, and a country may own several of them, as India does with
        // four.
        for (String[] entry : LOCAL_EMERGENCY) {
            if (entry[0].equals(country) && entry[1].equals(digits)) return true;
        }
        return false;
    }

    public static boolean hasReadCallLogPermission(Context context) {
        return PermissionUtil.hasPermission(context, Manifest.permission.READ_CALL_LOG);
    }
}
