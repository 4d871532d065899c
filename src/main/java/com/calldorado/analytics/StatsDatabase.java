package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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
        if (instance == null) instance = new StatsDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
