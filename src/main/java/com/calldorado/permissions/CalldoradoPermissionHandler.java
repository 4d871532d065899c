/*
 * Decides at init whether the opt-in screen must open, checks the runtime permissions and tracks
 * whether an opt-in request is pending. handlePermissions marks the permissions as handled and
 * opens DynamicOptIn with source APP_OPEN, unless the host has its own opt-in or the user has
 * already accepted. openOptin sets the pending flag, and only setOptinShown clears it. The flag is
 * a plain static, shared by every caller and lost when the process ends.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.actionreceiver.chain.InitIntentHandler;

import java.util.Arrays;

/**
 * The runtime permissions the caller-ID module needs (phone state, contacts), and its opt-in.
 */
public class CalldoradoPermissionHandler {

    private static final String TAG = CalldoradoPermissionHandler.class.getSimpleName();

    /**
     * hasAllPermissions checks only these two; location appears in STATUS_ORDER but not here.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    /** The permissions in the order of the opt-in's status string ("permissionDeniedDoNotAskAgainStatus"). */
    private static final String[] STATUS_ORDER = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * False when the process starts, set by openOptin and cleared only by setOptinShown.
     */
    private static boolean pendingOptin;

    /** Checks the module's permissions once per process, at init: the opt-in opens until the user has been through it. */
    public static void handlePermissions(Context context) {
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        application.setHandledPermissions(true);
        CalldoradoLogger.d(TAG, "all permissions granted: " + hasAllPermissions(context));
        if (!application.hasCustomOptIn() && !application.getClientConfig().isOptInAccepted()) {
            openOptin(context, Calldorado.OptinSource.APP_OPEN);
        }
    }

    /** Opens the module's opt-in; the request stays pending until the opt-in has been shown. */
    public static void openOptin(Context context, Calldorado.OptinSource source) {
        pendingOptin = true;
        // Passes the source both as its ordinal and as its name; FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context, such as the application, start the screen.
        context.startActivity(new Intent(context, DynamicOptIn.class).putExtra("origin", source.ordinal())
                .putExtra("from", source.name()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean hasPendingOptin(Context context) {
        return pendingOptin;
    }

    public static void setOptinShown() {
        pendingOptin = false;
    }

    /** Whether every permission the module needs is granted. */
    public static boolean hasAllPermissions(Context context) {
        // Before Android 6.0, permissions are granted at install, so the check is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The permission's place in the opt-in's status string; -1 when it has none. */
    public static int getPermissionIndex(String permission) {
        // For example, READ_CONTACTS gives 1 and ACCESS_COARSE_LOCATION gives 2; an unknown name
        // or null gives -1.
        return Arrays.asList(STATUS_ORDER).indexOf(permission);
    }

    /** Sends the module's init again, when a call finds it without a handshake. */
    public static void checkSetup(Context context) {
        InitIntentHandler.sendInitBroadcast(context, TAG);
    }

    /** The opt-in has ended; ready when the module has the permissions it needs to run. */
    public static void notifyResult(Context context, boolean ready) {
        CalldoradoLogger.d(TAG, "opt-in ended, permissions ready: " + ready);
    }

    /** The opt-in has ended with these outcomes (0 granted, 1 denied, 2 denied for good); none when the user left it. */
    public static void sendResults(Context context, String[] permissions, int[] results) {
        // results must be at least as long as permissions; each pair is only written to the log.
        for (int i = 0; i < permissions.length; i++) {
            CalldoradoLogger.d(TAG, "opt-in ended: " + permissions[i] + " = " + results[i]);
        }
    }
}
