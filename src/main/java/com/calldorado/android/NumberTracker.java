/*
 * Keeps a per-number call counter and last-call time in a private preferences file; each track
 * call raises both in one asynchronous edit.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the calls with each number that the caller-ID module handled, with the time of the last
 * one, in a preferences file of its own ("cdo_number_tracker": count under the number, time under
 * the number plus "_time").
 */
public class NumberTracker {

    private final SharedPreferences prefs;

    public NumberTracker(Context context) {
        prefs = context.getSharedPreferences("cdo_number_tracker", Context.MODE_PRIVATE);
    }

    public void track(String phone) {
        // Null or empty numbers are skipped, so no key is ever blank.
        if (phone == null || phone.isEmpty()) return;
        // Reads the current count, 0 if absent, and writes count + 1, so a number's first call
        // stores 1.
        prefs.edit().putInt(phone, prefs.getInt(phone, 0) + 1).putLong(phone + "_time", System.currentTimeMillis()).apply();
    }
}
