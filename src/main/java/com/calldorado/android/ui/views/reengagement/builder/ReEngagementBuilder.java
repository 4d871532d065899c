/*
 * Collects a re-engagement card's name, link, message, image and date range through chained
 * setters. build then creates the ReEngagement and inserts it through EventDao. Fields left unset
 * keep their defaults: empty url and message, null image, image id 0.
 */
package com.calldorado.android.ui.views.reengagement.builder;

import android.content.Context;

import com.calldorado.android.db.dao.EventDao;
import com.calldorado.data.ReEngagement;

import java.util.Date;

/**
 * Builds a re-engagement card from its parts and stores it with the caller ID's events.
 */
public class ReEngagementBuilder {

    private final String name;
    private String url = "";
    private String message = "";
    private byte[] image;
    private int imageId;
    private Date[] dates;

    public ReEngagementBuilder(String name) {
        this.name = name;
    }

    public ReEngagementBuilder setUrl(String url) { this.url = url; return this; }
    public ReEngagementBuilder setMessage(String message) { this.message = message; return this; }
    public ReEngagementBuilder setImage(byte[] image) { this.image = image; return this; }
    public ReEngagementBuilder setImageId(int imageId) { this.imageId = imageId; return this; }
    /** Start and end date of the card. */
    public ReEngagementBuilder setDates(Date[] dates) { this.dates = dates; return this; }

    public ReEngagement build(Context context) {
        // A missing date becomes 0: with one date the end is 0, and with none both are.
        long start = dates != null && dates.length > 0 ? dates[0].getTime() : 0L;
        long end = dates != null && dates.length > 1 ? dates[1].getTime() : 0L;
        ReEngagement reEngagement = new ReEngagement(name, url, message, image, imageId, start, end);
        // Every call to build inserts again, so build should be called once per card.
        EventDao.getInstance(context).insert(reEngagement);
        return reEngagement;
    }
}
