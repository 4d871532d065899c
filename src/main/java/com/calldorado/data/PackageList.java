/*
 * Holds the ordered package entries and the time the list was made. It converts them to and from
 * JSON as a "timestamp" in epoch milliseconds plus an "entries" array, and hands each element to
 * PackageEntry.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The apps on the phone that carry the caller ID, in priority order, with the time the list was made.
 * */
public class PackageList implements Serializable
{
	private List<PackageEntry> entries = new ArrayList<>();
	/**
	 * Starts at epoch 0, the same value fromJson uses when "timestamp" is absent.
	 */
	private Date timestamp = new Date(0L);

	public List<PackageEntry> getEntries() { return entries; }
	public Date getTimestamp() { return timestamp; }

	public static PackageList fromJson(JSONObject json)
	{
		PackageList list = new PackageList();
		list.timestamp = new Date(json.optLong("timestamp", 0L));
		JSONArray a = json.optJSONArray("entries");
		// A missing or non-array "entries" leaves the list empty; entries keep their array order.
		for (int i = 0; a != null && i < a.length(); i++) list.entries.add(PackageEntry.fromJson(a.optJSONObject(i)));
		return list;
	}

	/** The list as JSON, null for no list. */
	public static JSONObject toJson(PackageList list)
	{
		if (list == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("timestamp", list.timestamp.getTime());
			JSONArray a = new JSONArray();
			for (PackageEntry e : list.entries) a.put(PackageEntry.toJson(e));
			json.put("entries", a);
		} catch (Exception dontCare) { }
		return json;
	}
}
