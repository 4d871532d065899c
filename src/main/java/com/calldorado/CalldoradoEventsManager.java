/*
 * A single shared instance that turns the module's load result into log lines through
 * CalldoradoLogger and keeps no state.
 */
package com.calldorado;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;

/**
 * Tells the host app how the module's start went: loaded after the first handshake, or the error of a failed reply.
 * The host app hears it by the logs; this app registers no listener of its own.
 */
public class CalldoradoEventsManager {

    private static final String TAG = CalldoradoEventsManager.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final CalldoradoEventsManager INSTANCE = new CalldoradoEventsManager();

    public static CalldoradoEventsManager getInstance() {
        return INSTANCE;
    }

    public void notifyLoaded(Context context) {
        CalldoradoLogger.info(TAG, "caller ID loaded for " + context.getPackageName());
    }

    public void notifyLoadingError(String error, Context context) {
        // The error is logged as given; a null error appears as the text "null".
        CalldoradoLogger.warn(TAG, "caller ID loading failed for " + context.getPackageName() + ": " + error);
    }
}
