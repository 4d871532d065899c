/*
 * Serializable pair of address and type, written to and read from JSON under those two names.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An e-mail address of a search result with its type.
 * */
public class Email implements Serializable
{
	private String address;
	private String type;

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public static Email fromJson(JSONObject json)
	{
		Email email = new Email();
		// Missing keys read as null, and toJson drops null fields because JSONObject.put with null
		// removes the key.
		email.address = json.optString("address", null);
		email.type = json.optString("type", null);
		return email;
	}

	public static JSONObject toJson(Email email)
	{
		JSONObject json = new JSONObject();
		try { json.put("address", email.address); json.put("type", email.type); } catch (Exception dontCare) { }
		return json;
	}
}
