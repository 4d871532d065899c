/*
 * Immutable set of twelve flags for when the caller-ID screens show. It is built through the
 * constructor or fromJson and written back by toJson with the same snake_case keys. Several
 * getters are aliases that return the same field under a second name, so the two names always
 * agree. isDisabled looks only at the five event flags and ignores the contact, location, tutorial
 * and notification flags.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The user's caller-ID settings: when the in-call window (WIC) and the aftercall screen show.
 * */
public class Setting implements Serializable
{
	/**
	 * Each of the five call events has a second flag for contacts; location, tutorials and
	 * notifications have only one flag each.
	 */
	private final boolean wic, wicInContacts, redial, redialInContacts, missedCall, missedCallInContacts,
			completedCall, completedCallInContacts, unknownCaller, location, tutorials, notifications;

	/**
	 * Arguments are positional booleans in field order, so swapping two compiles without
	 * complaint; fromJson and toJson show the intended order.
	 */
	public Setting(boolean wic, boolean wicInContacts, boolean redial, boolean redialInContacts, boolean missedCall,
			boolean missedCallInContacts, boolean completedCall, boolean completedCallInContacts, boolean unknownCaller,
			boolean location, boolean tutorials, boolean notifications)
	{
		this.wic = wic; this.wicInContacts = wicInContacts; this.redial = redial; this.redialInContacts = redialInContacts;
		this.missedCall = missedCall; this.missedCallInContacts = missedCallInContacts; this.completedCall = completedCall;
		this.completedCallInContacts = completedCallInContacts; this.unknownCaller = unknownCaller; this.location = location;
		this.tutorials = tutorials; this.notifications = notifications;
	}

	public boolean isWicEnabled() { return wic; }
	public boolean isWicInContacts() { return wicInContacts; }
	/**
	 * Alias of isWicInContacts.
	 */
	public boolean isWicForContacts() { return wicInContacts; }
	public boolean isRedialEnabled() { return redial; }
	public boolean isRedialInContacts() { return redialInContacts; }
	/** An outgoing call nobody answered: the "redial" setting. */
	public boolean isNoAnswer() { return redial; }
	/**
	 * Returns redialInContacts, the contacts flag paired with isNoAnswer.
	 */
	public boolean isNoAnswerInContacts() { return redialInContacts; }
	public boolean isMissedCallEnabled() { return missedCall; }
	/**
	 * isMissedCall, isCompletedCall and isUnknownCaller each return the same field as their
	 * Enabled getter.
	 */
	public boolean isMissedCall() { return missedCall; }
	public boolean isMissedCallInContacts() { return missedCallInContacts; }
	public boolean isCompletedCallEnabled() { return completedCall; }
	public boolean isCompletedCall() { return completedCall; }
	public boolean isCompletedCallInContacts() { return completedCallInContacts; }
	public boolean isUnknownCallerEnabled() { return unknownCaller; }
	public boolean isUnknownCaller() { return unknownCaller; }
	public boolean isLocationEnabled() { return location; }
	public boolean isTutorialsEnabled() { return tutorials; }
	public boolean isNotificationsEnabled() { return notifications; }

	/** Whether nothing of the caller ID shows any more. */
	public boolean isDisabled() { return !wic && !redial && !missedCall && !completedCall && !unknownCaller; }

	public static Setting fromJson(JSONObject j)
	{
		// Every key defaults to true; for example, {"wic": false} gives a Setting with only the
		// in-call window off and the other eleven flags on.
		return new Setting(j.optBoolean("wic", true), j.optBoolean("wic_in_contacts", true), j.optBoolean("redial", true),
				j.optBoolean("redial_in_contacts", true), j.optBoolean("missed_call", true), j.optBoolean("missed_call_in_contacts", true),
				j.optBoolean("completed_call", true), j.optBoolean("completed_call_in_contacts", true), j.optBoolean("unknown_caller", true),
				j.optBoolean("location_enabled", true), j.optBoolean("tutorials_enabled", true), j.optBoolean("notifications_enabled", true));
	}

	public static JSONObject toJson(Setting s)
	{
		JSONObject j = new JSONObject();
		try {
			// These keys must match those in fromJson one for one, or a round trip resets the
			// mismatched flag to true.
			j.put("wic", s.wic); j.put("wic_in_contacts", s.wicInContacts); j.put("redial", s.redial);
			j.put("redial_in_contacts", s.redialInContacts); j.put("missed_call", s.missedCall);
			j.put("missed_call_in_contacts", s.missedCallInContacts); j.put("completed_call", s.completedCall);
			j.put("completed_call_in_contacts", s.completedCallInContacts); j.put("unknown_caller", s.unknownCaller);
			j.put("location_enabled", s.location); j.put("tutorials_enabled", s.tutorials); j.put("notifications_enabled", s.notifications);
		} catch (Exception dontCare) { }
		return j;
	}

	/**
	 * Prints the JSON form, so the text lists the same twelve keys.
	 */
	@Override
	public String toString() { return "Setting " + toJson(this); }
}
