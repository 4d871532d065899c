/*
 * Maps one package-list entry to and from a JSON object with the keys "package", "priority" and
 * "data". fromJson fills the private fields directly and toJson reads them back, so the two use
 * the same keys.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One app of the shared package list: its package name, its priority among the apps and the data sent for it.
 * */
public class PackageEntry implements Serializable
{
	private String packageName;
	private int priority;
	private String data;

	public String getPackageName() { return packageName; }
	public int getPriority() { return priority; }
	public String getData() { return data; }

	public static PackageEntry fromJson(JSONObject json)
	{
		PackageEntry e = new PackageEntry();
		// A missing key gives a null string, and a missing priority gives 0, rather than an
		// exception.
		e.packageName = json.optString("package", null);
		e.priority = json.optInt("priority", 0);
		e.data = json.optString("data", null);
		return e;
	}

	public static JSONObject toJson(PackageEntry e)
	{
		JSONObject json = new JSONObject();
		// Putting a null value removes the key, so a null name or data is left out of the JSON;
		// any exception is swallowed and the object built so far is returned.
		try { json.put("package", e.packageName); json.put("priority", e.priority); json.put("data", e.data); } catch (Exception dontCare) { }
		return json;
	}
}
