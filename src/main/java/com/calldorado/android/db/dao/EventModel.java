/*
 * Carries one caller-ID event as unchanging values that EventDao writes to its events table one
 * column per getter. The time is kept as text that has already been formatted, so whoever builds
 * the model formats it, for example with the shared pattern, which gives 19 characters of year,
 * month, day, hours, minutes and seconds.
 */
package com.calldorado.android.db.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One recorded event of the caller ID (a call or a spam report): what kind of screen it came from, its time (UTC text),
 * its status and the number.
 */
public class EventModel {

    /** The time format of {@link #getUtcTime()}; one shared object under both names. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * The same object as dateFormat, so any setting changed on one also applies to the other.
     */
    public static final SimpleDateFormat DATE_FORMAT = dateFormat;

    /**
     * EventDao stores these values by name(), so stored rows depend on the spelling of the
     * constants and not on their order.
     */
    public enum EventType { UNKNOWN, COMPLETED, AUTOSUGGEST, REDIAL, MISSED, SEARCH }

    public enum EventSource { PHONECALL, SPAM }

    private final EventType type;
    private final boolean business;
    private final boolean inContacts;
    private final boolean answered;
    private final EventSource source;
    private final String utcTime;
    private final String status;
    private final String number;

    public EventModel(EventType type, boolean business, boolean inContacts, boolean answered, EventSource source,
                      String utcTime, String status, String number) {
        this.type = type;
        this.business = business;
        this.inContacts = inContacts;
        this.answered = answered;
        this.source = source;
        this.utcTime = utcTime;
        this.status = status;
        this.number = number;
    }

    public EventType getType() { return type; }
    public boolean isBusiness() { return business; }
    public boolean isInContacts() { return inContacts; }
    public boolean isAnswered() { return answered; }
    public EventSource getSource() { return source; }
    public String getUtcTime() { return utcTime; }
    public String getStatus() { return status; }
    public String getNumber() { return number; }
}
