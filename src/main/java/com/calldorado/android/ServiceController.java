/*
 * Holds a running flag and a handler: start marks the controller running only once a handler has
 * been set, stop clears the flag, and update only logs the current state.
 */
package com.calldorado.android;

import android.os.Handler;

/**
 * The module's running state in the active app, with the handler its work is posted on; the reply chain restarts
 * it when this app is the active one and updates it after every config.
 */
public class ServiceController {

    private static final String TAG = ServiceController.class.getSimpleName();

    private Handler handler;
    private boolean running;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        // Calling start before setHandler leaves running false, so setHandler must come first.
        running = handler != null;
        CalldoradoLogger.debug(TAG, "started: " + running);
    }

    public void stop() {
        running = false;
    }

    public void update() {
        CalldoradoLogger.debug(TAG, "updated, running: " + running);
    }
}
