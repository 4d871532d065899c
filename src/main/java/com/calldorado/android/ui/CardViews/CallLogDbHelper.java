/*
 * Wraps a one-table SQLite database, tbl_call_log, keyed by phone number, that keeps a shown
 * count, two timestamps and a name per number. Callers get the shared instance from getInstance.
 * Each query looks up one number and reads only the first row, falling back to a default (0, false
 * or an empty string) when the number has no row. Writes only update existing rows.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.CalldoradoLogger;

public final class CallLogDbHelper extends SQLiteOpenHelper
{
  private static final int VERSION = 1;
  private static final String DATABASE_NAME = "cdocalllogdb";
  /**
   * Shared helper created by getInstance; it keeps the Context from the first call.
   */
  public static CallLogDbHelper instance;

	public CallLogDbHelper(final Context context)
	{
	    super(context, DATABASE_NAME, null, VERSION);
	}

  
  public static synchronized CallLogDbHelper getInstance(Context context) 
  {
	    if (instance == null) 
	    {
	      instance = new CallLogDbHelper(context);
	    }
	    return instance;
  }

	/**
	 * Compares newdate with the stored time_stamp and reports true once at least 24 whole hours
	 * separate them.
	 */
	public boolean isOlderThanOneDay(String phoneNumber, long newdate)
	{
		SQLiteDatabase db = getWritableDatabase();
		long currentDate = 0;
		String selectQuery = "SELECT time_stamp FROM tbl_call_log" + " WHERE "
				+ "phonenumber" + " = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(phoneNumber) });
		try {
			if (cursor != null) {
				int current_day_column = cursor
						.getColumnIndex("time_stamp");

				if (cursor.moveToFirst()) {
					currentDate = cursor.getLong(current_day_column);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		CalldoradoLogger.debug("CallLogDbHelper","STAMP newdate  = "+newdate);
		CalldoradoLogger.debug("CallLogDbHelper","STAMP currentDate  = "+currentDate);

		// With no row, currentDate stays 0, so diff equals all of newdate, and a current epoch
		// time returns true.
		long diff = newdate - currentDate;

		CalldoradoLogger.debug("CallLogDbHelper","Diff = "+diff);

		if (diff > 0)
		{

			long minutes = diff / 60000;
			CalldoradoLogger.debug("CallLogDbHelper","minutes = "+minutes);
			long hours = diff / 3600000;
			CalldoradoLogger.debug("CallLogDbHelper","hours = "+hours);

			// Hours are truncated: 86,400,000 ms gives 24 and true, while 86,399,999 ms gives 23
			// and false. A diff of zero or less returns false.
			return hours >= 24;
		} else {

			return false;
		}
	}
	
	/**
	 * True when newdate is within 30 minutes of the stored shown_on_aftercall time; false when the
	 * number has no row.
	 */
	public boolean isShownAfterCallRecently(String phoneNumber, long newdate)
	{		 		
		boolean inRange = false;
		SQLiteDatabase db = getReadableDatabase();

		String selectQuery = "SELECT shown_on_aftercall FROM " + "tbl_call_log"
				+ " WHERE " + "phonenumber" + " = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(phoneNumber) });
		try {
			if (cursor != null) {
				int date_column = cursor
						.getColumnIndex("shown_on_aftercall");

				if (cursor.moveToFirst()) {
					long currentDate = cursor.getLong(date_column);

					long diff = newdate - currentDate;

					CalldoradoLogger.debug("CallLogDbHelper","checkTime newdate  = "+newdate);
					CalldoradoLogger.debug("CallLogDbHelper","checkTime currentDate  = "+currentDate);
					CalldoradoLogger.debug("CallLogDbHelper","checkTime diff  = "+diff);

					long min = diff / 60000;

					CalldoradoLogger.debug("CallLogDbHelper","checkTime min  = "+min);
					// Minutes are truncated, so up to 30 min 59 s still counts. A stored time
					// after newdate gives a negative diff and also counts as recent.
					inRange = min<=30;
					CalldoradoLogger.debug("CallLogDbHelper","inRange = "+ inRange);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return inRange;
	}

	/**
	 * Sets time_stamp and resets shown_count to 1 on an existing row only; returns false when no
	 * row has this number, because update does not insert.
	 */
	public boolean markShown(String phoneNumber, long date)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("time_stamp", date);
		values.put("shown_count", 1);

		return db.update("tbl_call_log", values, "phonenumber" + " = ?", new String[] { String.valueOf(phoneNumber) }) > 0;
	}

	/**
	 * Returns 0 when the number has no row.
	 */
	public int getShownCount(String phoneNumber)
	{
		int shown = 0;
		SQLiteDatabase db = getReadableDatabase();

		String countQuery = "SELECT shown_count FROM tbl_call_log WHERE phonenumber = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(phoneNumber) });
		int count = cursor.getColumnIndex("shown_count");
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					shown = cursor.getInt(count);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return shown;
	}

	/**
	 * Returns an empty string when the number has no row.
	 */
	public String getCallLogName(String phoneNumber)
	{
		SQLiteDatabase db = getReadableDatabase();
		String callLogName = "";

		String countQuery = "SELECT call_log_name FROM tbl_call_log WHERE phonenumber = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(phoneNumber) });
		try {
			if (cursor != null) {
				int name_column = cursor.getColumnIndex("call_log_name");

				if (cursor.moveToFirst()) {
					callLogName = cursor.getString(name_column);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return callLogName;
	}

	public boolean doesNumberExist(final String phonenumber)
	{
		SQLiteDatabase db = getReadableDatabase();
		CalldoradoLogger.debug("CallLogDbHelper", "Phonenumber = "+ phonenumber);

		boolean exist = false;
		String selectQuery = "SELECT * FROM " + "tbl_call_log" + " WHERE "
				+ "phonenumber" + " = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(phonenumber) });

		try {
			if (cursor != null) {
				CalldoradoLogger.debug("CallLogDbHelper", "cursor count = "+
						cursor.getCount());

				if (cursor.getCount() > 0) {
					exist = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		CalldoradoLogger.debug("CallLogDbHelper", "Number exists = "+ exist);
		return exist;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// phonenumber is the primary key, so each number has at most one row and the lookups above
		// read only that row.
		db.execSQL("CREATE TABLE tbl_call_log (phonenumber TEXT PRIMARY KEY, shown_count INTEGER, time_stamp INTEGER, shown_on_aftercall INTEGER, call_log_name TEXT)");
	}

	/**
	 * Does nothing, so a raised VERSION leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
