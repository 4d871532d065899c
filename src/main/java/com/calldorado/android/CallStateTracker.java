/*
 * Reads the current call state from the module's shared state and passes it to each of the host
 * app's three custom views that has been set.
 */
package com.calldorado.android;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;

/**
 * Tells the host app's views in the caller-ID screens each change of the call's state: ringing,
 * the call started (off hook), the call ended (idle).
 */
public class CallStateTracker {

    public void update(Context context) {
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        int state = application.getPhoneStateData().getPhoneState();
        for (CalldoradoCustomView view : new CalldoradoCustomView[]{application.getCustomViewButton(),
                application.getCustomViewTopBar(), application.getAftercallCustomView()}) {
            // The host app may set none, some or all of these views; the ones not set are null and
            // are skipped.
            if (view == null) continue;
            // Any state other than these three calls nothing on any view.
            if (state == TelephonyManager.CALL_STATE_RINGING) view.onCallRinging();
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK) view.onStartCall();
            else if (state == TelephonyManager.CALL_STATE_IDLE) view.onEndCall();
        }
    }
}
