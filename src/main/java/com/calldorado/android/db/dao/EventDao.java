/*
 * Keeps one SQLite database at version 1 with two tables, caller-ID events and re-engagement
 * cards, both created together in onCreate. The single instance is built on the application
 * context and handed out by getInstance. The insert and delete methods are synchronized on that
 * instance, so writes from different threads take turns. Enum fields are stored by their names and
 * booleans as 0 or 1.
 */
package com.calldorado.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.data.ReEngagement;

/**
 * The caller ID's event table (calls and spam reports).
 */
public class EventDao extends SQLiteOpenHelper {

    private static final String TABLE = "events";
    private static EventDao instance;

    private EventDao(Context context) {
        super(context, "cdo_events.db", null, 1);
    }

    public static synchronized EventDao getInstance(Context context) {
        // Using the application context keeps the shared instance from holding on to whichever
        // activity or service asked for it first.
        if (instance == null) instance = new EventDao(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, business INTEGER, "
                + "in_contacts INTEGER, answered INTEGER, source TEXT, utc_time TEXT, status TEXT, number TEXT)");
        // Both tables are created in the same step, which runs only when the database file is
        // first made.
        createReEngagements(db);
    }

    private static final String RE_TABLE = "reengagements";

    private static void createReEngagements(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + RE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, message TEXT, "
                + "image BLOB, image_id INTEGER, start_date INTEGER, end_date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the event; its row id, -1 on failure. */
    public synchronized long insert(EventModel event) {
        ContentValues values = new ContentValues();
        // Stored by enum name, so renaming a constant of EventType or EventSource leaves older
        // rows holding the old spelling; a null type or source throws here.
        values.put("type", event.getType().name());
        values.put("business", event.isBusiness() ? 1 : 0);
        values.put("in_contacts", event.isInContacts() ? 1 : 0);
        values.put("answered", event.isAnswered() ? 1 : 0);
        values.put("source", event.getSource().name());
        values.put("utc_time", event.getUtcTime());
        values.put("status", event.getStatus());
        values.put("number", event.getNumber());
        // SQLiteDatabase.insert returns -1 rather than throwing when the row cannot be stored.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Stores a re-engagement card; its row id, -1 on failure. */
    public synchronized long insert(ReEngagement reEngagement) {
        ContentValues values = new ContentValues();
        values.put("name", reEngagement.getName());
        values.put("url", reEngagement.getUrl());
        values.put("message", reEngagement.getMessage());
        values.put("image", reEngagement.getImage());
        values.put("image_id", reEngagement.getImageId());
        values.put("start_date", reEngagement.getStartDate());
        values.put("end_date", reEngagement.getEndDate());
        return getWritableDatabase().insert(RE_TABLE, null, values);
    }

    /** Empties the table of the re-engagement cards (the server's list replaces them all). */
    public synchronized int deleteAll() {
        // The where clause "1" is true for every row, and passing it instead of null makes delete
        // return the number of rows removed.
        return getWritableDatabase().delete(RE_TABLE, "1", null);
    }
}
