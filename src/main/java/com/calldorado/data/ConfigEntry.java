/*
 * Serializable list of per-app ConfigItems with an info string and a creation time, read from and
 * written to JSON. Lookup by client id is a linear scan of the list.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The configuration shared between the apps that carry the caller ID: one item per app, with the time it was made.
 * */
public class ConfigEntry implements Serializable
{
	private String info;
	private List<ConfigItem> items = new ArrayList<>();
	/**
	 * Defaults to the epoch, and fromJson also falls back to 0 when the timestamp is missing.
	 */
	private Date timestamp = new Date(0L);

	public String getInfo() { return info; }
	public List<ConfigItem> getItems() { return items; }
	public Date getTimestamp() { return timestamp; }

	/** The item of the app with this client id, null if none. */
	public ConfigItem getItem(String clid)
	{
		for (ConfigItem item : items) {
			// A null clid never matches; with duplicate client ids the first item in list order
			// wins.
			if (clid != null && clid.equals(item.getClid())) return item;
		}
		return null;
	}

	public static ConfigEntry fromJson(JSONObject json)
	{
		ConfigEntry entry = new ConfigEntry();
		entry.info = json.optString("info", null);
		// Read as epoch milliseconds, the same form toJson writes with getTime.
		entry.timestamp = new Date(json.optLong("timestamp", 0L));
		JSONArray a = json.optJSONArray("items");
		for (int i = 0; a != null && i < a.length(); i++) entry.items.add(ConfigItem.fromJson(a.optJSONObject(i)));
		return entry;
	}

	/** The entry as JSON, null for no entry. */
	public static JSONObject toJson(ConfigEntry entry)
	{
		// Null in gives null out rather than an empty object.
		if (entry == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("info", entry.info);
			json.put("timestamp", entry.timestamp.getTime());
			JSONArray a = new JSONArray();
			for (ConfigItem item : entry.items) a.put(ConfigItem.toJson(item));
			json.put("items", a);
		} catch (Exception dontCare) { }
		return json;
	}
}
