/*
 * Holds one key/value pair and converts it to and from a JSON object in which the key is stored
 * under "module" and the value under "config". HostAppDataConfig calls these two static methods
 * for each element of its list.
 */
package com.calldorado.android.inapp.cdo.communication;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HostAppData implements Serializable {

    public String key = "";
    public String value = "";

    public HostAppData() {}

    /**
     * Returns null for a null argument. Each put is guarded separately, so a failure on "module"
     * still lets "config" be written.
     */
    public static JSONObject toJson(HostAppData hostAppData) {
        if (hostAppData == null) return null;

        JSONObject pJSON = new JSONObject();
        try {
            pJSON.put("module", hostAppData.getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            pJSON.put("config", hostAppData.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pJSON;
    }

    /**
     * A missing or non-string field is swallowed and leaves the empty-string default, so
     * {"module":"a"} gives key "a" and value "". A null pJSON is not caught here, because only
     * JSONException is handled.
     */
    public static HostAppData fromJson(JSONObject pJSON) {

        HostAppData hostAppData = new HostAppData();

        try {
            hostAppData.setKey(pJSON.getString("module"));
        } catch (JSONException e) {
        }
        try {
            hostAppData.setValue(pJSON.getString("config"));
        } catch (JSONException e) {
        }

        return hostAppData;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
