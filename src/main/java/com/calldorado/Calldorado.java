package com.calldorado;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;

/**
 * Entry of the caller-ID module for the host app. Only the calls of the host's start path are
 * here; the module's opt-in, settings and search screens come with the caller-ID parts.
 */
public class Calldorado {

    /** Told once the module has started for the host activity. */
    public interface OverlayCallback {
        void onOverlayResult(boolean overlayGranted);
    }

    /**
     * Starts the module for the activity and reports whether the app may draw over other apps.
     */
    public static void a(Activity activity, OverlayCallback callback) {
        if (activity.getIntent().getBooleanExtra("reOptinFromNotification", false)) {
            activity.getIntent().removeExtra("reOptinFromNotification");
            com.calldorado.permissions.CalldoradoPermissionHandler.openOptin(activity, OptinSource.RE_OPTIN_NOTIFICATION);
        }
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        callback.onOverlayResult(granted);
    }

    /**
     * Opens the caller-ID settings. The settings screen is not part of the module yet, so nothing
     * opens.
     */
    public static void y(Activity activity) {
    }

    /**
     * Manual search for a number. The search server is not reachable from this build, so the
     * search reports that it failed.
     */
    public static void a(Activity activity, CDOPhoneNumber number, CDOSearchProcessListener listener) {
        listener.Pa();
        listener.ga("Caller-ID search is not available");
    }

    /** What blocking does to a blocked call. */
    public enum BlockType { HangUp, Mute }

    /** The module's stored settings (call reminder, re-opt-in). */
    public static com.calldorado.android.ClientConfig getSettings(android.content.Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig();
    }

    /** What opened the opt-in; its ordinal travels as the opt-in's "origin" extra. */
    public enum OptinSource { APP_OPEN, RE_OPTIN_DIALOG, RE_OPTIN_NOTIFICATION, SETTINGS }

    /** Whether the host app asks for a white opt-in background (meta-data "com.calldorado.whiteBackground"). */
    public static boolean useWhiteBackground(android.content.Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("com.calldorado.whiteBackground");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
