/*
 * Holds one call log row: name, number, call state, duration, and the time both as epoch
 * milliseconds and as a java.sql.Date. The full constructor fills everything. The empty
 * constructor with setters, as CallLogAnalyzer uses it, leaves callState 0 and duration null, and
 * leaves date null until setDateMillis runs.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import java.sql.Date;

public final class CallLogEntry 
{
	public long dateMillis;
	public View view;
	public Date date;
	public String name;
	public int callState;
	public String number;
	public boolean selected = false;
	public String duration;
	
	public CallLogEntry(final String name, final int theCallState, final String theNumber, long datemillis, String duration)
	{
		this.name = name;
		callState = theCallState;
		number = theNumber;
		this.date = new Date(datemillis);
		this.dateMillis = datemillis;
		this.duration = duration;
	}

	/**
	 * Changes dateMillis and keeps date in step with it.
	 */
	public void setDateMillis(long dateMillis) {
		this.dateMillis = dateMillis;
		this.date = new Date(dateMillis);
	}

	/**
	 * Formats with the device's time settings; date must already be set, by the full constructor
	 * or setDateMillis.
	 */
	public String getTimeText(final Context context)
	{
		return DateFormat.getTimeFormat(context).format(date);
	}
	
	public String getDateText(final Context context)
	{
		return DateFormat.getDateFormat(context).format(date);
	}

	public String getNumber(){
		return number;
	}
	
	public String getName(){
		return name;
	}

	@Override
	public String toString() {
		return "CardCallLogHolder{" +
				"name='" + name + '\'' +
				", callState=" + callState +
				", number='" + number + '\'' +
				", duration='" + duration + '\'' +
				", selected=" + selected +
				", date=" + date +
				", viewHolder=" + view +
				", longDate=" + dateMillis +
				'}';
	}

	public CallLogEntry()
	{
	}
	
	public long getDateMillis() {
		return dateMillis;
	}

	public int getCallState() {
		return callState;
	}

	public void setNumber(String number) {
		this.number = number;
	}
		
	public void setName(String name) {
		this.name = name;
	}
}
