/*
 * Holds the application context given to init. On every new server config it either schedules or
 * cancels one repeating broadcast to StatsReceiver.
 */
package com.calldorado.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

/**
 * Puts a new config from the server into effect: while stats are on, the daily alarm that sends the queued stat
 * events (StatsReceiver's ACTION_DAILY_ALARM) is set; with stats off it is cancelled.
 */
public class ConfigApplier {

    /**
     * Null until init runs, so apply must not be called before init.
     */
    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so this static field never holds an Activity
        // alive.
        ConfigApplier.context = context.getApplicationContext();
    }

    public static void apply(ClientConfig config) {
        Intent daily = new Intent(context, StatsReceiver.class).setAction("ACTION_DAILY_ALARM");
        // The same component, action and request code 0 give the same PendingIntent every time. A
        // second apply therefore replaces the earlier schedule, and the cancel branch reaches the
        // alarm set earlier.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, daily,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (config.isStatsEnabled()) {
            // The first run is one day from now, then roughly once a day. RTC does not wake the
            // device, so a due alarm waits until the device is awake.
            alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, alarm);
        } else {
            alarms.cancel(alarm);
        }
        CalldoradoLogger.debug("ConfigApplier", "daily stats alarm " + (config.isStatsEnabled() ? "set" : "cancelled"));
    }
}
