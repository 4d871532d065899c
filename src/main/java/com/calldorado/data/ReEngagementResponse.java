/*
 * Parses the server's re-engagement reply into a status and a list of ReEngagement cards, decoding
 * each card's Base64 image into bytes along the way.
 */
package com.calldorado.data;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The re-engagement cards the server sends ("re-engagements", each with name, url, message, image
 * in Base64, image-id, start and end in ms) and its status ("0" removes them all).
 */
public class ReEngagementResponse {
    /**
     * Defaults to "1", the same fallback fromJson uses, so a reply without "status" never reads as
     * the "0" that clears the cards.
     */
    private String status = "1";
    private final List<ReEngagement> reEngagements = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<ReEngagement> getReEngagements() {
        return reEngagements;
    }

    public static ReEngagementResponse fromJson(JSONObject json) {
        ReEngagementResponse response = new ReEngagementResponse();
        response.status = json.optString("status", "1");
        JSONArray list = json.optJSONArray("re-engagements");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // A non-object element is skipped instead of failing the whole reply.
            if (item == null) continue;
            // An empty or absent image gives a null byte array without decoding; text that is not
            // valid Base64 makes Base64.decode throw IllegalArgumentException out of fromJson.
            String image = item.optString("image", "");
            response.reEngagements.add(new ReEngagement(item.optString("name"), item.optString("url"),
                    item.optString("message"), image.isEmpty() ? null : Base64.decode(image, Base64.NO_WRAP),
                    item.optInt("image-id"), item.optLong("start"), item.optLong("end")));
        }
        return response;
    }
}
