/*
 * Queues stat events in a one-table SQLite database until they are sent, through one shared helper
 * per process. Events are appended with addEvent and read oldest first by getEvents or
 * getEventBatch. Once a batch has gone out, deleteUpTo removes every row up to the batch's last
 * id, so the order is always read, send, then delete. Every public method is synchronized on the
 * one instance, so reads, inserts and deletes never interleave within the process.
 */
package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import com.calldorado.android.ui.debugDialogItems.KeyValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The queue of stat events not yet sent to the stats server.
 */
public class StatsDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "stat_events";
    private static StatsDatabase instance;

    private StatsDatabase(Context context) {
        super(context, "cdo_stats.db", null, 1);
    }

    public static synchronized StatsDatabase getInstance(Context context) {
        // Keeping the application context rather than the caller's means no activity is held for
        // the life of the process; once the instance exists, later calls ignore their context
        // argument.
        if (instance == null) instance = new StatsDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite hand out ever-growing ids that are never reused after rows
        // are deleted, which lets deleteUpTo treat every id at or below the last one sent as
        // already sent.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, timestamp INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addEvent(String event, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("timestamp", timestamp);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The oldest queued events, at most limit, as [{"id", "event", "timestamp"}]. */
    public synchronized JSONArray getEvents(int limit) {
        JSONArray events = new JSONArray();
        // Rows come back ascending by _id, which is insertion order. The limit becomes the SQL
        // LIMIT, so 0 returns no rows and a negative value returns all rows in SQLite. Any failure
        // ends the loop, and the events read so far are still returned.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"_id", "event", "timestamp"}, null, null, null, null, "_id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                JSONObject e = new JSONObject();
                e.put("id", c.getLong(0));
                e.put("event", c.getString(1));
                e.put("timestamp", c.getLong(2));
                events.put(e);
            }
        } catch (Exception ignored) {
        }
        return events;
    }

    /** Removes the events up to and including this row id (the ones sent). */
    public synchronized void deleteUpTo(long id) {
        getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(id)});
    }

    public synchronized int count() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // Unlike getEvents, a failing query here is not caught and reaches the caller; an
            // empty table still yields one row holding 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
    public synchronized void addEvent(StatEvent event) {
        addEvent(event.name, event.timestamp);
    }

    /** The oldest events, at most rowLimit, while the serialized batch stays within maxBytes. */
    public synchronized EventBatch getEventBatch(long maxBytes, int rowLimit) {
        JSONArray all = getEvents(rowLimit);
        JSONArray batch = new JSONArray();
        // The count starts at 2 for the array's brackets, and each event adds its encoded length
        // plus 1 for a comma, which is one comma more than the array needs. With maxBytes 100 and
        // three 40-byte events the total goes 43, 84, then 125; 125 exceeds 100, so two events go
        // in.
        long bytes = 2;
        for (int i = 0; i < all.length(); i++) {
            Object event = all.opt(i);
            bytes += event.toString().getBytes().length + 1;
            // Stopping, rather than skipping the large event, keeps the batch a prefix of the
            // oldest rows, so deleting up to its last id never drops an unsent row; if the first
            // event alone exceeds maxBytes, the batch is empty.
            if (bytes > maxBytes) break;
            batch.put(event);
        }
        return new EventBatch(batch);
    }

    /** Each queued event name with how many times it is queued. */
    public synchronized List<KeyValuePair> getAllEvents() {
        List<KeyValuePair> pairs = new ArrayList<>();
        // Each name appears once, ordered by its first queued row: rows a, b, a give a=2 then b=1,
        // with the count passed on as text.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT event, COUNT(*) FROM " + TABLE + " GROUP BY event ORDER BY MIN(_id)", null)) {
            while (c.moveToNext()) {
                pairs.add(new KeyValuePair(c.getString(0), String.valueOf(c.getInt(1))));
            }
        }
        return pairs;
    }
}
