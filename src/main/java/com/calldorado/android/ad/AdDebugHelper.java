/*
 * Provides two static hooks: onLoadStarted posts a low-importance notification and then
 * broadcasts, while onWaterfallUpdated only broadcasts. Neither method checks the debug setting,
 * so callers decide when to call them.
 */
package com.calldorado.android.ad;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.calldorado.android.ui.debugDialogItems.DebugActivity;

/**
 * The debug side of ad loading. While debugging is on (ClientConfig.isDebugEnabled) each waterfall's start posts
 * a notification that opens the debug screen on its Ads tab, and each step of a waterfall tells an open Ads tab
 * (AD_DEBUG_BROADCAST_ACTION) to show the profiles' new states.
 */
public class AdDebugHelper {

    public static final String CHANNEL = "AdDebugHelper";
    public static final int NOTIFICATION_ID = 0x0ad0;

    public static void onLoadStarted(Context context) {
        // Passes tab index 1 under DEEPLINK_TAB_KEY; NEW_TASK is needed because the context may
        // not be an activity.
        Intent open = new Intent(context, DebugActivity.class).putExtra("DEEPLINK_TAB_KEY", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the notification id as the request code; FLAG_UPDATE_CURRENT replaces the extras of
        // an earlier matching pending intent, and FLAG_IMMUTABLE stops others from filling in the
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; re-creating an existing channel does
        // not duplicate it, so creating it on every call is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Ad loading (debug)", NotificationManager.IMPORTANCE_LOW));
        }
        // Uses the same id every time, so a new waterfall replaces the earlier notification
        // instead of adding another; auto-cancel dismisses it when tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Ad waterfall started")
                .setContentText("Open the debug screen")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // Also refreshes an open Ads tab right away, so the start shows up without waiting for the
        // first step.
        onWaterfallUpdated(context);
    }

    public static void onWaterfallUpdated(Context context) {
        // The broadcast carries only its action and no extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("AD_DEBUG_BROADCAST_ACTION"));
    }
}
