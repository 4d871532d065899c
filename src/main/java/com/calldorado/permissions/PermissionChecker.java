/*
 * Answers whether overlay drawing is allowed without the caller's Context, by taking the
 * application context from the module's singleton. Below Android 6 it always answers true, because
 * no overlay grant exists there.
 */
package com.calldorado.permissions;

import android.os.Build;
import android.provider.Settings;

import com.calldorado.android.CalldoradoApplication;

/**
 * Permission checks made where no Context is at hand: they use the module's own (the application context).
 */
public class PermissionChecker {

    /** Whether the app may draw over other apps. The module must have been started (CalldoradoApplication made). */
    public static boolean isOverlayAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(CalldoradoApplication.getInstance(null).getContext());
    }
}
