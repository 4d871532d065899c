/*
 * Keeps each call reminder's state string in a private preference file, keyed by its notification
 * id. The same file holds the counter that hands out new ids. showIntent builds the broadcast that
 * the alarm fires to show a reminder. removeReminder rebuilds that same PendingIntent from the id
 * to cancel it, so scheduling and removal must use the same id.
 */
package com.calldorado.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.notifications.CallReminderNotificationReceiver;

/**
 * The call reminders' bookkeeping: each reminder's state ("number:time", "none:0" once gone) under
 * its notification id in "cdo_call_reminders", and its alarm.
 */
public class CallReminderUtil {

    public static final String ACTION_SHOW = "com.calldorado.android.intent.NOTIFICATION_SHOW";
    private static final String PREFS = "cdo_call_reminders";

    public static void saveReminderState(Context context, String state, int notificationId) {
        // The key is the id as text, so id 7001 is stored under "7001". A later save for the same
        // id overwrites the earlier state.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(String.valueOf(notificationId), state).apply();
    }

    /** A notification id no stored reminder uses. */
    public static int nextNotificationId(Context context) {
        // The counter starts at 7000 and grows by one per call: the first id is 7001, and the next
        // is 7002.
        int id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("lastId", 7000) + 1;
        // apply updates the in-memory preferences at once and writes to disk later.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("lastId", id).apply();
        return id;
    }

    /** The broadcast that shows the reminder's notification. */
    public static PendingIntent showIntent(Context context, Intent extras, int notificationId) {
        Intent intent = new Intent(context, CallReminderNotificationReceiver.class);
        intent.setAction(ACTION_SHOW);
        intent.putExtras(extras);
        intent.putExtra("notificationId", notificationId);
        // The notification id doubles as the request code, so each reminder gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with
        // the same id.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Cancels the reminder's alarm and takes its notification away. */
    public static void removeReminder(Context context, int notificationId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching compares action, component and request code but not extras. An
        // empty Intent therefore finds the alarm that was set with the real extras.
        alarmManager.cancel(showIntent(context, new Intent(), notificationId));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
