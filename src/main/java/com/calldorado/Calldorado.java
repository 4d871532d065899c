/*
 * Static entry points the host app calls into the caller-ID module, working by broadcasts limited
 * to this app's package and by the module's application singleton. start first acts on a pending
 * re-opt-in request in the launch intent, then sends the init broadcast and reports the overlay
 * permission. search registers the listener with ManualSearchNotifier, then sends the number
 * encrypted under a fresh IV in a SEARCH broadcast.
 */
package com.calldorado;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.android.actionreceiver.chain.InitIntentHandler;
import com.calldorado.android.ui.CallerIdSettingsActivity;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.manual_search.ManualSearchNotifier;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.EncodingUtil;

/**
 * Entry of the caller-ID module for the host app: its start, its settings screen and the manual search.
 */
public class Calldorado {

    /** Told once the module has started for the host activity. */
    public interface OverlayCallback {
        void onOverlayResult(boolean overlayGranted);
    }

    /**
     * Starts the module for the activity: sends the module's init to this app's own receiver, and reports
     * whether the app may draw over other apps.
     */
    public static void start(Activity activity, OverlayCallback callback) {
        if (activity.getIntent().getBooleanExtra("reOptinFromNotification", false)) {
            // The extra is removed before the opt-in opens, so the same intent, kept across
            // recreation, does not open it again.
            activity.getIntent().removeExtra("reOptinFromNotification");
            com.calldorado.permissions.CalldoradoPermissionHandler.openOptin(activity, OptinSource.RE_OPTIN_NOTIFICATION);
        }
        InitIntentHandler.sendInitBroadcast(activity, "Calldorado");
        // Below Android M there is no overlay permission, so it counts as granted; the callback
        // always runs before start returns.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        callback.onOverlayResult(granted);
    }

    /** Opens the caller-ID settings screen. */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, CallerIdSettingsActivity.class));
    }

    /**
     * Manual search for a number: sends the module's SEARCH request (the number encrypted for this app's own
     * receiver); the reply comes back through the reply chain, which shows the result and tells the listener.
     */
    public static void search(Activity activity, CDOPhoneNumber number, CDOSearchProcessListener listener) {
        try {
            byte[] iv = CryptoUtil.generateIv();
            // The number is UTF-8 encoded, encrypted with the fresh IV and turned into a string by
            // EncodingUtil; the IV travels in its own extra so the receiver can decrypt.
            String phone = EncodingUtil.encode(CryptoUtil.encrypt(number.number.getBytes("UTF-8"), iv));
            // The notifier starts before the broadcast goes out, so the listener is registered
            // before any reply can come back.
            ManualSearchNotifier.getInstance(activity).start(activity, number.number, listener);
            listener.onSearchStarted();
            // setPackage limits delivery to this app's own receivers.
            activity.sendBroadcast(new Intent("com.calldorado.android.intent.SEARCH").setPackage(activity.getPackageName())
                    .putExtra("phone", phone).putExtra("iv", iv).putExtra("manualSearch", true));
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; when it does, no
            // broadcast is sent.
            listener.onSearchFailed(e.getMessage());
        }
    }

    /** What blocking does to a blocked call. */
    public enum BlockType { HangUp, Mute }

    /** The module's stored settings (call reminder, re-opt-in). */
    public static com.calldorado.android.ClientConfig getSettings(android.content.Context context) {
        // Read from the module's application singleton each time; nothing is cached here.
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig();
    }

    /** What opened the opt-in; its ordinal travels as the opt-in's "origin" extra. */
    public enum OptinSource { APP_OPEN, RE_OPTIN_DIALOG, RE_OPTIN_NOTIFICATION, SETTINGS }

    /** Whether the host app asks for a white opt-in background (meta-data "com.calldorado.whiteBackground"). */
    public static boolean useWhiteBackground(android.content.Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or key gives false, since getBoolean defaults to false.
            return metaData != null && metaData.getBoolean("com.calldorado.whiteBackground");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
