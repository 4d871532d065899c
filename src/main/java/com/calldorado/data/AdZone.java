/*
 * Serializable holder of a zone's id, name and profile list, with two ways in: parseZone from the
 * server's answer and fromJson from what toJson wrote. parseZone matches the zone's profile names
 * against a shared profiles array and hands the matches to AdProfileList. The stored form keeps
 * the full profiles under profileList.
 */
package com.calldorado.data;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A place in the caller-ID screens where ads show (e.g. "aftercall"), with the ad profiles tried there in order.
 * */
public class AdZone implements Serializable
{
	private String id;
	private String name;
	/**
	 * Starts empty, so a new zone has a list, though setAdProfileList may store null.
	 */
	private AdProfileList adProfileList = new AdProfileList();

	public String getId() { return id; }
	public String getName() { return name; }
	public String getZoneName() { return name; }
	public AdProfileList getAdProfileList() { return adProfileList; }
	public AdProfileList getProfiles() { return adProfileList; }
	public void setAdProfileList(AdProfileList adProfileList) { this.adProfileList = adProfileList; }

	/**
	 * Reads a zone of the server's answer: its "profiles" names the profiles (by "name") of the answer's
	 * profiles array that the zone uses, in order.
	 */
	public static AdZone parseZone(JSONObject zone, JSONArray profiles)
	{
		AdZone adZone = new AdZone();
		// Missing keys give null, not empty strings.
		adZone.id = zone.optString("id", null);
		adZone.name = zone.optString("name", null);
		JSONArray names = zone.optJSONArray("profiles");
		JSONArray used = new JSONArray();
		// The outer loop runs over the names, so the zone's order wins over the array's: names [b,
		// a] against profiles [a, b] give [b, a]. A name listed twice, or matched by two profiles,
		// adds a profile each time, and unknown names add nothing.
		for (int i = 0; names != null && i < names.length(); i++) {
			for (int j = 0; profiles != null && j < profiles.length(); j++) {
				JSONObject profile = profiles.optJSONObject(j);
				if (profile != null && names.optString(i).equals(profile.optString("name"))) used.put(profile);
			}
		}
		adZone.adProfileList = AdProfileList.parseProfiles(used);
		return adZone;
	}

	/** Reads a zone as {@link #toJson} stored it. */
	public static AdZone fromJson(JSONObject json)
	{
		AdZone adZone = new AdZone();
		adZone.id = json.optString("id", null);
		adZone.name = json.optString("name", null);
		adZone.adProfileList = AdProfileList.parseProfiles(json.optJSONArray("profileList"));
		return adZone;
	}

	public static JSONObject toJson(Context context, AdZone adZone)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("id", adZone.id);
			json.put("name", adZone.name);
			// A null list leaves the key out; any exception while building is swallowed and the
			// object built so far is returned.
			if (adZone.adProfileList != null) json.put("profileList", AdProfileList.toJsonArray(context, adZone.adProfileList));
		} catch (Exception dontCare) { }
		return json;
	}

	@Override
	public String toString() { return "AdZone [id=" + id + ", name=" + name + ", profiles=" + adProfileList + "]"; }

	public AdZone() {
	}

	/** A new zone with no profiles; its name is also its id, which findZone looks for. */
	public AdZone(String name) {
		this.id = name;
		this.name = name;
	}
}
