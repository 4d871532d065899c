/*
 * Wraps the server's premium status string and moves it to and from JSON under "status". A new
 * object and a reply without the key both default to "0", so a missing status reads as not
 * premium.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The premium state the server reports for this install: status "0" means not premium.
 * */
public class PremiumInfo implements Serializable
{
	private String status = "0";

	public String getStatus() { return status; }

	public static PremiumInfo fromJson(JSONObject json)
	{
		PremiumInfo info = new PremiumInfo();
		info.status = json.optString("status", "0");
		return info;
	}

	public static JSONObject toJson(PremiumInfo info)
	{
		JSONObject json = new JSONObject();
		try { json.put("status", info.status); } catch (Exception dontCare) { }
		return json;
	}
}
