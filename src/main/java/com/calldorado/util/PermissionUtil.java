/*
 * Wraps two platform checks, the overlay grant and a runtime permission grant. Each check is
 * exposed under several names that all give the same answer. sanitize cleans a permission list in
 * place.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runtime permission and overlay ("draw over other apps") checks of the caller-ID module.
 */
public class PermissionUtil {

    /** Whether the app may draw over other apps (always before Android 6). */
    public static boolean canDrawOverlays(Context context) {
        // Below Android 6 (API 23) there is no overlay grant to check, so the answer there is
        // always true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isOverlayGranted(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also grants when the calling process holds the permission.
        // Outside an IPC call it checks this app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Drops empty and repeated entries from the list, keeping the order. */
    public static void sanitize(ArrayList<String> permissions) {
        // LinkedHashSet drops duplicates while keeping first-seen order: [A, null, B, A, ""]
        // becomes [A, B].
        LinkedHashSet<String> kept = new LinkedHashSet<>();
        for (String p : permissions) {
            if (p != null && !p.isEmpty()) kept.add(p);
        }
        // The caller's own list object is emptied and refilled, so references to it see the
        // cleaned entries.
        permissions.clear();
        permissions.addAll(kept);
    }
}
