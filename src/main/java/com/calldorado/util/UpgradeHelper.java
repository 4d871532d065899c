/*
 * Builds request bundles for the communication service and starts it, and sends the broadcast that
 * starts the module's init again. Every request carries the three fields from getServiceBundle;
 * forward and notifyEvent add their own fields and go through send. send logs a failed start
 * instead of throwing. resetState touches ChainHandler's shared static state, and only under that
 * state's lock.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.actionreceiver.chain.ChainHandler;
import com.calldorado.android.service.CalldoradoCommunicationService;

/**
 * Hands the chain handlers' work on to the communication service (requests to the module's server) and to a new init run.
 */
public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";

    /** Lets any runner that waits for a search answer go: the pending request is given up. */
    public static void resetState(Context context) {
        // The flag is cleared and notifyAll called under the same monitor a waiting thread uses,
        // so the waiter wakes and sees isReady as false. Called outside the lock, notifyAll would
        // throw IllegalMonitorStateException.
        synchronized (ChainHandler.searchLock) {
            ChainHandler.isReady = false;
            ChainHandler.searchLock.notifyAll();
        }
    }

    /** The request bundle for the communication service: what it asks for ("label") and who asks. */
    public static Bundle getServiceBundle(Context context, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putString("packageName", context.getPackageName());
        // The clid is read from the stored ClientConfig at call time.
        bundle.putString("clid", CalldoradoApplication.getInstance(context).getClientConfig().getClid());
        return bundle;
    }

    /** Sends the config/handshake request for an intent that a handler took, if the handler is enabled. */
    public static void forward(Context context, Intent intent, boolean enabled) {
        // A disabled handler or a null intent sends nothing at all.
        if (!enabled || intent == null) return;
        Bundle bundle = getServiceBundle(context, "init");
        // The triggering intent's action goes along as "from"; a null action is stored as null.
        bundle.putString("from", intent.getAction());
        send(context, bundle);
    }

    /** Sends the module's settings to the server again. */
    public static void notifyEvent(Context context, String from) {
        Bundle bundle = getServiceBundle(context, "settings");
        bundle.putString("from", from);
        // The settings travel as JSON text inside the bundle. String.valueOf turns a null result
        // into the text "null".
        bundle.putString("settings", String.valueOf(com.calldorado.data.Setting.toJson(
                CalldoradoApplication.getInstance(context).getClientConfig().getSettings())));
        send(context, bundle);
    }

    /** After an update of the app: starts the module's init again. */
    public static void upgrade(Context context, String from) {
        Intent init = new Intent("com.calldorado.android.intent.INITSDK");
        // setPackage keeps the broadcast inside this app, so no other app's receiver gets it.
        init.setPackage(context.getPackageName());
        init.putExtra("from", from);
        context.sendBroadcast(init);
    }

    public static void handleUpgrade(Context context, String from) {
        // Only calls upgrade with the same arguments.
        upgrade(context, from);
    }

    private static void send(Context context, Bundle bundle) {
        Intent work = new Intent();
        work.putExtras(bundle);
        try {
            // Any exception from starting the service is logged and dropped, so callers never see
            // the failure.
            CalldoradoCommunicationService.start(context, work);
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, "could not start the communication service", e);
        }
    }
}
