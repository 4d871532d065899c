/*
 * Serializable record of one app in the shared configuration, converted to and from JSON under the
 * keys id, clid, apid and timestamp.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One app of the shared configuration: its id, client id, app id and when it last reported.
 * */
public class ConfigItem implements Serializable
{
	private String id;
	private String clid;
	private String apid;
	/**
	 * 0 when fromJson finds no timestamp.
	 */
	private long timestamp;

	public String getId() { return id; }
	public String getClid() { return clid; }
	public String getApid() { return apid; }
	public long getTimestamp() { return timestamp; }
	/**
	 * The only setter, so the time can be updated while the ids stay as read.
	 */
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

	public static ConfigItem fromJson(JSONObject json)
	{
		ConfigItem item = new ConfigItem();
		item.id = json.optString("id", null);
		item.clid = json.optString("clid", null);
		item.apid = json.optString("apid", null);
		item.timestamp = json.optLong("timestamp", 0L);
		return item;
	}

	public static JSONObject toJson(ConfigItem item)
	{
		JSONObject json = new JSONObject();
		try { json.put("id", item.id); json.put("clid", item.clid); json.put("apid", item.apid); json.put("timestamp", item.timestamp); } catch (Exception dontCare) { }
		return json;
	}
}
