/*
 * Sends an in-process broadcast with the SEARCH_UPDATED action so registered screens can refresh;
 * the intent carries no extras.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the module's screens that the last search changed (the local broadcast SEARCH_UPDATED).
 */
public class SearchNotifier {

    public static final String ACTION_SEARCH_UPDATED = "com.calldorado.android.intent.SEARCH_UPDATED";

    public void notifyUpdated(Context context) {
        // LocalBroadcastManager delivers only to receivers registered in this process, never to
        // other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SEARCH_UPDATED));
    }
}
