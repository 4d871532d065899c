/*
 * Reads the last seven days of the call log for one phone number and decides whether that number
 * looks like spam, based on how often one cached contact name appears. refreshCallLog must run
 * first: it applies the cooldown and timeout kept in ClientConfig, fills the outgoing and incoming
 * lists newest first, and then calls detectSpam. detectSpam counts names in those lists and stores
 * the detection time and shown count back into ClientConfig. Those stored values gate the next
 * refreshCallLog call.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CallLogAnalyzer 
{// Handles spam detection based on the call log of one number
	/**
	 * Set only by detectSpam when a name reaches five incoming calls; it is not cleared when a
	 * later run finds none, so it can still hold an earlier match.
	 */
	public CallLogEntry spamEntry;
	public Context context;
	public ClientConfig config;
	public String phoneNumber = "";
	/**
	 * Filled by refreshCallLog with outgoing, missed and rejected calls, so this list holds every
	 * call that was not an incoming one.
	 */
	public ArrayList<CallLogEntry> outgoingCalls = new ArrayList<CallLogEntry>();
	public ArrayList<CallLogEntry> incomingCalls = new ArrayList<CallLogEntry>();
	/**
	 * Mirrors the shown count in ClientConfig: loaded by refreshCallLog, raised by one on each
	 * detection and counted down during the timeout.
	 */
	public int shownCount;
	public boolean enabled;
	public final static String TAG = CallLogAnalyzer.class.getSimpleName();

	public CallLogAnalyzer(Context context, String phoneNumber, boolean enabled)
	{
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.enabled = enabled;
		config = CalldoradoApplication.getInstance(context).getClientConfig();
	}

	public final boolean detectSpam() 
	{

		boolean spam = false;
		HashMap<String, Integer> hash_map = new HashMap<String, Integer>();
		HashMap<String, Integer> inc_hash_map = new HashMap<String, Integer>();
		List<String> check_spam = new ArrayList<String>();
		List<String> banned = new ArrayList<String>();

		// Both lists need at least five calls; otherwise nothing is counted and the stored shown
		// count is reset below.
		if (incomingCalls.size() >= 5 && outgoingCalls.size() >= 5) {
			for (CallLogEntry holder : outgoingCalls) {
				long currentdate = 0;
				if (holder.getDateMillis() > 0) {
					Calendar now = Calendar.getInstance();
					currentdate = now.getTimeInMillis();

					long last_date = holder.getDateMillis();
					Calendar sdate = Calendar.getInstance();

					long diff = currentdate - last_date;
					long minutes = diff / 60000;

					// A call from the last 60 minutes bans its name for this run and discards any
					// count or candidacy it already had, so recently called names are never
					// flagged.
					boolean day = minutes <= 60;

					if (day) {
						CalldoradoLogger.debug(TAG," Banned = "+ holder.getName());

						if (!banned.contains(holder.getName()))
						{
							if (check_spam.contains(holder.getName())) {
								check_spam.remove(holder.getName());
							}
							if (hash_map.containsKey(holder.getName())) {
								hash_map.remove(holder.getName());
							}
							banned.add(holder.getName());

						}
						continue;
					}
				}

				// Entries without a cached name are never counted, so calls with no name cannot be
				// flagged.
				if (holder.getName() == null || holder.getName().isEmpty())
					continue;

				if (banned.contains(holder.getName()))
					continue;

				if (hash_map.containsKey(holder.getName())) {
					int count = hash_map.get(holder.getName());
					count = count + 1;
					hash_map.put(holder.getName(), count);
					// The fifth outgoing entry for a name makes it a candidate; later entries only
					// raise the count.
					if (count == 5)
						check_spam.add(holder.getName());

				} else {
					hash_map.put(holder.getName(), 1);
				}
			}

			if (check_spam.size() > 0) {
				for (CallLogEntry holder : incomingCalls) {

					if (holder.getName() == null || holder.getName().isEmpty())
						continue;

					if (!check_spam.contains(holder.getName()))
						continue;

					if (inc_hash_map.containsKey(holder.getName())) {
						int count = inc_hash_map.get(holder.getName());
						count = count + 1;
						inc_hash_map.put(holder.getName(), count);
						// Only the first name to reach five incoming calls is recorded. Example:
						// name A with six outgoing calls older than an hour and five incoming
						// calls gives spam, and spamEntry is A's fifth incoming entry in list
						// order.
						if (!spam) {
							if (count == 5) {
								spamEntry = holder;
								spam = true;
								config.setSpamTimestamp(Calendar.getInstance()
										.getTimeInMillis());
								shownCount++;
								config.setSpamShownCount(shownCount);
							}
						}
					} else {
						inc_hash_map.put(holder.getName(), 1);
					}
				}

			}
		}
		// A run without a match resets the stored count, so the timeout in refreshCallLog builds
		// up only from back-to-back detections.
		if (!spam)
			config.setSpamShownCount(0);
		return spam;

	}

	/**
	 * Returns false without reading the log while the last detection is at most 300 minutes old.
	 * Example: a detection 4 hours ago gives 240 minutes and returns false. A timestamp in the
	 * future gives a negative age and also returns false.
	 */
	public final boolean refreshCallLog() 
	{

		long diff = 0;
		boolean spam = false;
		long ts = config.getSpamTimestamp();
		if (ts > 0) {
			Calendar now = Calendar.getInstance();
			long currentdate = now.getTimeInMillis();

			long last_date = ts;
			Calendar sdate = Calendar.getInstance();

			diff = currentdate - last_date;
			long minutes = diff / 60000;
			boolean hour = minutes <= 300;

			if (hour)
				return false;

		}

		// Cleared so each run sees only the rows from this query.
		if (outgoingCalls != null)
			outgoingCalls.clear();

		if (incomingCalls != null)
			incomingCalls.clear();

		final String[] CALL_LOG_PROJECTION = new String[] { CallLog.Calls._ID,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
				CallLog.Calls.TYPE };

		Calendar now = Calendar.getInstance();
		
		String fromDate = String.valueOf(now.getTimeInMillis());
		// fromDate is now and toDate is seven days earlier; they are passed as toDate, fromDate so
		// that BETWEEN gets the lower bound first.
		now.add(Calendar.DAY_OF_YEAR, -7);
		String toDate = String.valueOf(now.getTimeInMillis());
		
		CalldoradoLogger.debug(TAG,"fromDate = "+fromDate+"toDate = "+toDate);
		
		String[] selectionArgs = { toDate, fromDate, phoneNumber };
		
		
		// The number must match exactly as given, so a log row with the same number written in
		// another format is not returned.
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,CALL_LOG_PROJECTION,"date BETWEEN ? AND ? AND number = ?",selectionArgs,CallLog.Calls.DATE + " DESC");
		
			
		
		if (cursor != null) {
			CalldoradoLogger.debug(TAG,"Cursor not null");
			final int timeColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
			final int nameColumn = cursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME);
			final int typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);
			if (cursor.moveToFirst()) {
				do {

					int callState = 0; 
					int type = cursor.getInt(typeColumn);

					// Types other than these four leave callState at 0, and the row is dropped.
					// The state only decides which list gets the entry and is not stored on it.
					switch (type) {
						case CallLog.Calls.INCOMING_TYPE:
							callState = 1; 
							break;
						case CallLog.Calls.OUTGOING_TYPE:
							callState = 2; 
							break;
						case CallLog.Calls.MISSED_TYPE:
							callState = 3; 
							break;
						case CallLog.Calls.REJECTED_TYPE:
							callState = 3; 
							break;
						default:
							break;
					}

					final String name = cursor.getString(nameColumn);

					CallLogEntry cardCallLogHolder = new CallLogEntry();
					cardCallLogHolder.setName((name != null) ? name : "");
					cardCallLogHolder.setNumber(phoneNumber);
					cardCallLogHolder.setDateMillis(cursor.getLong(timeColumn));
					CalldoradoLogger.verbose(TAG,"cardCallLogHolder="+cardCallLogHolder.toString());
					if (callState == 2 || callState == 3)
						outgoingCalls.add(cardCallLogHolder);
					else if (callState == 1)
						incomingCalls.add(cardCallLogHolder);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		CalldoradoLogger.debug(TAG,"outgoingCalls size = " + outgoingCalls.size());
		CalldoradoLogger.debug(TAG,"incomingCalls size = " + incomingCalls.size());

		shownCount = config.getSpamShownCount();

		
		CalldoradoLogger.debug(TAG,"shownCount = " + shownCount);

		// Two back-to-back detections start a timeout. Example: count 2 sets it; this call stores
		// 1 and returns false. The next call stores 0, clears the timeout and returns false, and
		// only the third runs detection again.
		if (shownCount >= 2) 
			config.setSpamTimeout(true);
		

		if (config.isSpamTimeout()) 
		{
			CalldoradoLogger.debug(TAG,"Timeout ");
			shownCount--;

			CalldoradoLogger.debug(TAG,"shownCount in timeout = "+ shownCount);
			
			if (shownCount == 0) 
			{
				config.setSpamTimeout(false);
			}
			config.setSpamShownCount(shownCount);
			return false;
		}

		spam = detectSpam();


		return spam;
	}

	public CallLogEntry getSpamEntry() 
	{
		return spamEntry;
	}
}
