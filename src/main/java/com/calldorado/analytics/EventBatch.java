/*
 * Wraps a JSONArray of queued events so it can be counted and sent as its JSON text.
 */
package com.calldorado.analytics;

import org.json.JSONArray;

/**
 * A batch of queued stat events as read from StatsDatabase, in the form they are sent.
 */
public class EventBatch {
    public final JSONArray events;

    public EventBatch(JSONArray events) {
        this.events = events;
    }

    public String serialize() {
        // JSONArray.toString gives compact JSON text with no added whitespace.
        return events.toString();
    }

    public int size() {
        return events.length();
    }
}
