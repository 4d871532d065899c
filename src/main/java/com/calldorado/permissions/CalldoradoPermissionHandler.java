package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

/**
 * The runtime permissions the caller-ID module needs (phone state, contacts).
 */
public class CalldoradoPermissionHandler {

    private static final String TAG = CalldoradoPermissionHandler.class.getSimpleName();

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    /** Checks the module's permissions once per process, at init. */
    public static void handlePermissions(Context context) {
        CalldoradoApplication.getInstance(context).setHandledPermissions(true);
        CalldoradoLogger.d(TAG, "all permissions granted: " + hasAllPermissions(context));
    }

    /** The module has no client id or handshake yet: once its permissions are granted, its init is sent again. */
    public static void checkSetup(Context context) {
        if (hasAllPermissions(context)) {
            com.calldorado.android.actionreceiver.chain.InitIntentHandler.sendInitBroadcast(context, "checkSetup");
        }
    }

    /** Whether every permission the module needs is granted. */
    public static boolean hasAllPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
