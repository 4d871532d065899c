/*
 * A plain value: all four fields are final and set only by the constructor.
 */
package com.calldorado.analytics;

/**
 * One stat event to queue: its name, when it happened, a tag and its event code.
 */
public class StatEvent {
    public final String name;
    public final long timestamp;
    public final String tag;
    public final String code;

    public StatEvent(String name, long timestamp, String tag, String code) {
        this.name = name;
        this.timestamp = timestamp;
        this.tag = tag;
        this.code = code;
    }
}
