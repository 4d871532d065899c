/*
 * Carries one number and its type, and converts both to and from JSON under the keys "number" and
 * "type". The setters let Search fill in a blank Phone in place.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A phone number of a search result with its type ("business", "unknown", ...).
 * */
public class Phone implements Serializable
{
	private String number;
	private String type;

	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public static Phone fromJson(JSONObject json)
	{
		Phone phone = new Phone();
		// An absent key leaves the field null.
		phone.number = json.optString("number", null);
		phone.type = json.optString("type", null);
		return phone;
	}

	public static JSONObject toJson(Phone phone)
	{
		JSONObject json = new JSONObject();
		// A null field is left out of the JSON, because putting a null value drops the key.
		try { json.put("number", phone.number); json.put("type", phone.type); } catch (Exception dontCare) { }
		return json;
	}

	@Override
	public String toString() { return "Phone [number=" + number + ", type=" + type + "]"; }
}
