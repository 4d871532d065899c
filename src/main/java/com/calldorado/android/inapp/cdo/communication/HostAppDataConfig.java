/*
 * Wraps a list of HostAppData entries and serializes it as a JSON object with a single
 * "dynamic-configs" array. Each element is delegated to HostAppData.toJson or
 * HostAppData.fromJson.
 */
package com.calldorado.android.inapp.cdo.communication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostAppDataConfig implements Serializable {

    public ArrayList<HostAppData> list = new ArrayList<>();

    public HostAppDataConfig() {}

    /**
     * The whole array is built before it is attached. If a JSONException occurs, the returned
     * object has no "dynamic-configs" key at all.
     */
    public static JSONObject toJson(HostAppDataConfig hostAppDataConfig) {
        if (hostAppDataConfig == null) return null;
        JSONObject p2JSON = new JSONObject();

        try {

            JSONArray p1JSON = new JSONArray();
            for (HostAppData pp: hostAppDataConfig.getList()) {
                JSONObject p3JSON = HostAppData.toJson(pp);
                p1JSON.put(p3JSON);
            }
            p2JSON.put("dynamic-configs", p1JSON);
        } catch (JSONException e) {
        }

        return p2JSON;
    }

    /**
     * Entries are appended in array order. If the key is absent or an element is not an object,
     * parsing stops there and keeps the entries read so far, so [obj, obj, 5] gives two entries.
     */
    public static HostAppDataConfig fromJson(JSONObject pJSON) {
        HostAppDataConfig hostAppDataConfig = new HostAppDataConfig();
        try {
            JSONArray p1JSON = pJSON.getJSONArray("dynamic-configs");
            for (int i = 0; i < p1JSON.length(); i++) {
                JSONObject p2JSON = p1JSON.getJSONObject(i);
                HostAppData pp = HostAppData.fromJson(p2JSON);
                hostAppDataConfig.getList().add(pp);
            }

        } catch (JSONException e) {
        }

        return hostAppDataConfig;
    }

    /**
     * Returns the live list, not a copy, so fromJson and callers add to it directly.
     */
    public ArrayList<HostAppData> getList() {
        return list;
    }
}
