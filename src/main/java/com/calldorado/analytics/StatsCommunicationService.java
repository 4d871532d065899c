/*
 * The static methods only enqueue intents; the JobIntentService handles them one at a time, in
 * order, on its background thread. An insert writes its events into StatsDatabase with a single
 * timestamp. A dispatch posts one batch as JSON and deletes it only after HTTP 200. Because work
 * runs serially, an insert queued before a dispatch is stored before that dispatch reads, which
 * queueAndSend relies on.
 */
package com.calldorado.analytics;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Queues the caller-ID module's stat events (StatsReceiver) and sends the queue to the stats server
 * ({@link ClientConfig#getStatsUrl()}, a setting from the server's answer; nothing is sent while it is unset or stats are off).
 */
public class StatsCommunicationService extends JobIntentService {

    private static final String TAG = "StatsCommunicationService";
    /**
     * Every enqueue uses this one id, as JobIntentService requires for a given service class.
     */
    private static final int JOB_ID = 0x0cd1;
    private static final String EXTRA_EVENT = "com.calldorado.stats.receiver.extra.event_string";
    private static final String EXTRA_EVENTS = "com.calldorado.stats.receiver.extra.event_array";
    private static final String EXTRA_TIME = "PARAM_EXTRA_EVENT_TIMESTAMP";
    private static final String ACTION_INSERT = "com.calldorado.stats.action.INSERT";
    private static final String ACTION_DISPATCH = "com.calldorado.stats.action.DISPATCH";
    /** Events sent in one request. */
    private static final int BATCH = 500;

    public static void insertStatEvent(Context context, Intent event) {
        // The caller's action is overwritten; only the EXTRA_EVENT, EXTRA_EVENTS and EXTRA_TIME
        // extras matter to onHandleWork.
        event.setAction(ACTION_INSERT);
        enqueue(context, event);
    }

    public static void insertStatArrayEvent(Context context, Intent events) {
        events.setAction(ACTION_INSERT);
        enqueue(context, events);
    }

    public static void startStatDispatch(Context context) {
        enqueue(context, new Intent(ACTION_DISPATCH));
    }

    /** Counts this day as one of an active user: queues the "ping" event and sends the queue. */
    public static void sendPing(Context context) {
        queueAndSend(context, "ping");
    }

    public static void sendInactivePing(Context context) {
        queueAndSend(context, "inactive_ping");
    }

    private static void queueAndSend(Context context, String event) {
        Intent intent = new Intent(ACTION_INSERT);
        intent.putExtra(EXTRA_EVENT, event);
        // The time is taken when the event is queued, not when it is stored.
        intent.putExtra(EXTRA_TIME, System.currentTimeMillis());
        enqueue(context, intent);
        // Queued after the insert, so serial handling stores the ping before this dispatch reads
        // the queue.
        startStatDispatch(context);
    }

    private static void enqueue(Context context, Intent work) {
        // An enqueue failure is logged and swallowed, so callers never see it and the event is
        // lost.
        try {
            enqueueWork(context, StatsCommunicationService.class, JOB_ID, work);
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, "could not queue stat work", e);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        StatsDatabase db = StatsDatabase.getInstance(this);
        if (ACTION_INSERT.equals(intent.getAction())) {
            // Without EXTRA_TIME the handling time is used; every event in one intent gets the
            // same time.
            long time = intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis());
            String event = intent.getStringExtra(EXTRA_EVENT);
            if (event != null) db.addEvent(event, time);
            ArrayList<String> events = intent.getStringArrayListExtra(EXTRA_EVENTS);
            // One intent may carry a single event and a list together; null entries in the list
            // are skipped.
            if (events != null) for (String e : events) if (e != null) db.addEvent(e, time);
        } else if (ACTION_DISPATCH.equals(intent.getAction())) {
            dispatch(db);
        }
    }

    private void dispatch(StatsDatabase db) {
        ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        String url = config.getStatsUrl();
        // Returns before reading the database, so events stay queued until a later dispatch finds
        // a URL and stats on.
        if (url == null || url.isEmpty() || !config.isStatsEnabled()) {
            CalldoradoLogger.debug(TAG, "stats not sent: no stats url or stats off");
            return;
        }
        // One request per dispatch with at most BATCH events; anything beyond waits for the next
        // dispatch.
        JSONArray events = db.getEvents(BATCH);
        if (events.length() == 0) return;
        try {
            JSONObject body = new JSONObject();
            body.put("clid", config.getClid());
            body.put("packageName", getPackageName());
            body.put("events", events);
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            try {
                // 15 s to connect and 30 s to read bound how long one dispatch can hold the work
                // thread.
                con.setConnectTimeout(15000);
                con.setReadTimeout(30000);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json");
                OutputStream out = con.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The last event's "id" is passed to deleteUpTo: for a batch with ids 7 to 12
                    // this is deleteUpTo(12), so the batch must end with its highest id for every
                    // sent event to be removed.
                    db.deleteUpTo(events.getJSONObject(events.length() - 1).getLong("id"));
                } else {
                    // Any other code, 201 and 204 included, keeps the events for the next
                    // dispatch.
                    CalldoradoLogger.warn(TAG, "stats server answered " + con.getResponseCode());
                }
            } finally {
                // Disconnect runs in finally, whether the request succeeded or threw.
                con.disconnect();
            }
        } catch (Exception e) {
            // JSON, network and timeout failures all end here, and the events stay queued.
            CalldoradoLogger.error(TAG, "sending stats failed", e);
        }
    }
}
