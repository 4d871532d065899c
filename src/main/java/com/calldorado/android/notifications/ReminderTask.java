/*
 * Runs the reminder setup on a background thread. It takes a fresh notification id and builds the
 * extras the after-call screen reads: the search as JSON, the number, the screen name, the call
 * direction and the reminder time as aftercallTime. It then records the reminder state under that
 * id and schedules a one-shot RTC_WAKEUP alarm for startTime. The task's result is the
 * notification id.
 */
package com.calldorado.android.notifications;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.data.Search;
import com.calldorado.util.CallReminderUtil;

import org.json.JSONObject;

/**
 * Sets a call reminder from the in-call window: at startTime CallReminderNotificationReceiver
 * shows a notification to call the number back, which opens the after-call screen.
 */
public class ReminderTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = ReminderTask.class.getSimpleName();

    private final Context context;
    private final String number;
    private final long startTime;
    private final Search search;

    public ReminderTask(Context context, String number, long startTime, Search search) {
        // Only the application context is kept, so the task does not hold the activity that
        // started it while it runs.
        this.context = context.getApplicationContext();
        this.number = number;
        this.startTime = startTime;
        this.search = search;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int notificationId = CallReminderUtil.nextNotificationId(context);
        Search reminded = search;
        // Without a search result, a minimal Search holding only the number is serialized, so the
        // extras always carry a search.
        if (reminded == null) {
            reminded = new Search();
            reminded.setPhoneNumber(number);
        }
        JSONObject json = Search.toJson(reminded);
        Intent extras = new Intent();
        extras.putExtra("search", json.toString());
        extras.putExtra("phoneNumber", number);
        extras.putExtra("screenName", GuideStrings.getInstance(context).defaultScreenName);
        extras.putExtra("isIncoming", CalldoradoApplication.getInstance(context).getCallData().isIncomingCall());
        extras.putExtra("aftercallTime", startTime);
        // The state key joins number and time: a startTime of 1000 gives the number followed by
        // ":1000", and the after-call screen later writes "none:0" under the same id.
        CallReminderUtil.saveReminderState(context, number + ":" + startTime, notificationId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, the system may batch an alarm set this way, so it fires at or after
        // startTime rather than exactly at it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, CallReminderUtil.showIntent(context, extras, notificationId));
        CalldoradoLogger.debug(TAG, "reminder " + notificationId + " for " + number + " at " + startTime);
        return notificationId;
    }
}
