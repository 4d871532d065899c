/*
 * Stores news cards in one SQLite table and reads them back as CardViewData objects. getInstance
 * hands out one shared helper. saveNews appends a batch of cards inside one transaction and then
 * closes the database, and getAllNews reads every row back. Each CardViewData field goes into a
 * column whose name differs from the field's, so saveNews and getAllNews must keep the same
 * field-to-column pairing or cards come back with their values swapped.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Database used for storing data for news
 */
public final class NewsCardDatabase extends SQLiteOpenHelper {

    /**
     * Set lazily by getInstance; it is public and not final, so other code can read or replace it
     * directly.
     */
    public static NewsCardDatabase instance;

    /**
     * Table news title
     */
    private static final String TABLE_NEWS_TITLE = "news_title";
    /**
     * Table news description
     */
    private static final String TABLE_NEWS_DESCRIPTION = "news_description";
    /**
     * Table news publisher
     */
    private static final String TABLE_NEWS_PUBLISHER = "news_publisher";
    /**
     * Table news date
     */
    private static final String TABLE_NEWS_DATE = "news_date";
    /**
     * Table news link
     */
    private static final String TABLE_NEWS_LINK = "news_link";
    /**
     * Table name
     */
    private static final String TABLE_NEWS = "tbl_news";


    private static final String DATABASE_NAME = "cdonewsdb";
    /**
     * Passed to SQLiteOpenHelper; raising it makes onUpgrade run, and that method's body does
     * nothing.
     */
    private static final int DATABASE_VERSION = 1;


    public NewsCardDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Gets instance
     *
     * @param ctx Context
     * @return Database instance
     */
    public static synchronized NewsCardDatabase getInstance(Context ctx) {
        // The method is synchronized, so concurrent first calls still build only one helper; later
        // calls ignore ctx and return the first one.
        if (instance == null) {
            instance = new NewsCardDatabase(ctx);
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // There is no primary key or unique constraint, so saving the same cards twice stores
        // duplicate rows.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NEWS + " (" + TABLE_NEWS_TITLE +
                " TEXT, " + TABLE_NEWS_DESCRIPTION + " INTEGER, " + TABLE_NEWS_PUBLISHER +
                " TEXT, " + TABLE_NEWS_DATE + " TEXT, " + TABLE_NEWS_LINK + " TEXT)");
    }

    /**
     * Empty, so an upgrade from an older version keeps the existing table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Saves news in database
     *
     * @param items Cardviewdata list
     * @return true if saved, false if not
     */
    public boolean saveNews(List<CardViewData> items) {
        // Set to false only when an SQLException escapes the loop.
        Boolean success = true;

        SQLiteDatabase db = getWritableDatabase();
        // All inserts of one call commit together or not at all: setTransactionSuccessful is
        // reached only if the loop finishes, and endTransaction rolls back otherwise.
        db.beginTransaction();
        try {
            // items must not be null; an empty list commits an empty transaction and returns true.
            for (CardViewData data : items) {
                ContentValues contentValues = new ContentValues();
                // Pairing mirrored in getAllNews: title to news_title, subtitle to
                // news_description, type to news_date, timeStamp to news_link, phoneNumber to
                // news_publisher.
                contentValues.put(TABLE_NEWS_TITLE, data.title);
                contentValues.put(TABLE_NEWS_DESCRIPTION, data.subtitle);
                contentValues.put(TABLE_NEWS_DATE, data.type);
                contentValues.put(TABLE_NEWS_LINK, data.timeStamp);
                contentValues.put(TABLE_NEWS_PUBLISHER, data.phoneNumber);

                db.insert(TABLE_NEWS, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (SQLException sqlEx) {
            success = false;
            LogHelper.debug("NewsCardDBHelper", "sql ex " + sqlEx);
        } finally {
            db.endTransaction();
        }
        // Closes the shared connection after every save; a later getReadableDatabase or
        // getWritableDatabase call reopens it.
        db.close();

        return success;
    }

    /**
     * Get all news in database
     *
     * @return cardviewdata list
     */
    public final List<CardViewData> getAllNews() {
        List<CardViewData> list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        String data = "SELECT * FROM " + TABLE_NEWS;
        Cursor cursor = db.rawQuery(data, null);
        // Column indices are looked up once, before the loop, and reused for every row.
        int titleIndex = cursor.getColumnIndex(TABLE_NEWS_TITLE);
        int dateIndex = cursor.getColumnIndex(TABLE_NEWS_DATE);
        int descrIndex = cursor.getColumnIndex(TABLE_NEWS_DESCRIPTION);
        int linkIndex = cursor.getColumnIndex(TABLE_NEWS_LINK);
        int publisherIndex = cursor.getColumnIndex(TABLE_NEWS_PUBLISHER);

        // An empty table makes moveToFirst return false, so an empty list is returned.
        if (cursor.moveToFirst()) {

            do {
                String title = cursor.getString(titleIndex);
                LogHelper.debug("NewsCardDBHelper", "title " + title);
                final String date = cursor.getString(dateIndex);
                final String description = cursor.getString(descrIndex);
                final String link = cursor.getString(linkIndex);
                final String publisher = cursor.getString(publisherIndex);
                CardViewData dataModel = new CardViewData();
                // Reverses the pairing in saveNews, putting each column back into the field it
                // came from.
                dataModel.subtitle = description;
                dataModel.timeStamp = link;
                dataModel.type = date;
                dataModel.phoneNumber = publisher;
                dataModel.title = title;
                list.add(dataModel);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

}
