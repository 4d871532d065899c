package com.calldorado.android.blocking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.CalldoradoLogger;

/**
 * The database of blocked numbers and prefixes (table tbl_block), opened when made; db stays null if it cannot be opened.
 */
public class BlockDatabaseHelper extends SQLiteOpenHelper {

    protected SQLiteDatabase db;

    public BlockDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "cdo_block.db", null, 1);
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {
            CalldoradoLogger.error("BlockDatabaseHelper", "could not open the block database", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_block (_id INTEGER PRIMARY KEY AUTOINCREMENT, block_prefix TEXT, block_phoneno TEXT, block_type INTEGER, contact_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
