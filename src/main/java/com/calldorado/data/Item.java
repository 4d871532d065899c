/*
 * Serializable search entry with identity fields, two flags and five lists: URLs, categories,
 * addresses, phones and emails. Each list element is converted through its own type's fromJson and
 * toJson. Lists start empty, and fromJson leaves a list empty when its key is absent, but the
 * setters may store null, so the has-methods, getSubtype and toJson all check for null. isSpam and
 * getSubtype are worked out from type and the first category rather than stored.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry (person or business) of a search result.
 * */
public class Item implements Serializable
{
	private String id;
	private String type;
	private String source;
	private String name;
	private boolean business;
	private boolean verified;
	/**
	 * Non-null by default; setUrls and the other list setters accept null.
	 */
	private ArrayList<Url> urls = new ArrayList<>();
	private ArrayList<String> categories = new ArrayList<>();
	private ArrayList<Address> addresses = new ArrayList<>();
	private ArrayList<Phone> phones = new ArrayList<>();
	private ArrayList<Email> emails = new ArrayList<>();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isBusiness() { return business; }
	public void setBusiness(boolean business) { this.business = business; }
	public boolean isVerified() { return verified; }
	public void setVerified(boolean verified) { this.verified = verified; }
	public ArrayList<Url> getUrls() { return urls; }
	public void setUrls(ArrayList<Url> urls) { this.urls = urls; }
	public ArrayList<String> getCategories() { return categories; }
	public void setCategories(ArrayList<String> categories) { this.categories = categories; }
	public ArrayList<Address> getAddresses() { return addresses; }
	public void setAddresses(ArrayList<Address> addresses) { this.addresses = addresses; }
	/**
	 * True only for a non-null, non-empty list.
	 */
	public boolean hasAddresses() { return addresses != null && !addresses.isEmpty(); }
	/**
	 * Gives the same answer as hasAddresses.
	 */
	public boolean hasAddress() { return hasAddresses(); }
	/** An entry the server types "spam". */
	public boolean isSpam() { return "spam".equalsIgnoreCase(type); }
	/** The entry's kind within its type: its first category, null without one. */
	public String getSubtype() { return categories != null && !categories.isEmpty() ? categories.get(0) : null; }
	public ArrayList<Phone> getPhones() { return phones; }
	public void setPhones(ArrayList<Phone> phones) { this.phones = phones; }
	public boolean hasPhones() { return phones != null && !phones.isEmpty(); }
	public ArrayList<Email> getEmails() { return emails; }
	public void setEmails(ArrayList<Email> emails) { this.emails = emails; }

	/** Empties the lists and flags so the item can be filled afresh. */
	public void setDefaults()
	{
		// id, type, source and name are kept; only the flags and lists reset, each to a new list,
		// so callers holding the old lists keep their contents.
		business = false;
		verified = false;
		urls = new ArrayList<>();
		categories = new ArrayList<>();
		addresses = new ArrayList<>();
		phones = new ArrayList<>();
		emails = new ArrayList<>();
	}

	public static Item fromJson(JSONObject json)
	{
		Item item = new Item();
		item.id = json.optString("id", null);
		item.type = json.optString("type", null);
		item.source = json.optString("source", null);
		item.name = json.optString("name", null);
		// Missing flags read as false.
		item.business = json.optBoolean("business", false);
		item.verified = json.optBoolean("verified", false);
		JSONArray a = json.optJSONArray("urls");
		// Elements are read in array order; a missing array leaves the list empty.
		for (int i = 0; a != null && i < a.length(); i++) item.urls.add(Url.fromJson(a.optJSONObject(i)));
		a = json.optJSONArray("categories");
		// Order is kept, so the first category in the array becomes getSubtype.
		for (int i = 0; a != null && i < a.length(); i++) item.categories.add(a.optString(i));
		a = json.optJSONArray("addresses");
		for (int i = 0; a != null && i < a.length(); i++) item.addresses.add(Address.fromJson(a.optJSONObject(i)));
		a = json.optJSONArray("phones");
		for (int i = 0; a != null && i < a.length(); i++) item.phones.add(Phone.fromJson(a.optJSONObject(i)));
		a = json.optJSONArray("emails");
		for (int i = 0; a != null && i < a.length(); i++) item.emails.add(Email.fromJson(a.optJSONObject(i)));
		return item;
	}

	public static JSONObject toJson(Item item)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("id", item.id); json.put("type", item.type); json.put("source", item.source);
			json.put("name", item.name); json.put("business", item.business); json.put("verified", item.verified);
			JSONArray a = new JSONArray();
			// A null list is written as an empty array, so a round trip turns null lists into
			// empty ones.
			if (item.urls != null) for (Url u : item.urls) a.put(Url.toJson(u));
			json.put("urls", a);
			// Categories are copied into a JSONArray as plain strings.
			json.put("categories", item.categories == null ? new JSONArray() : new JSONArray(item.categories));
			a = new JSONArray();
			if (item.addresses != null) for (Address ad : item.addresses) a.put(Address.toJson(ad));
			json.put("addresses", a);
			a = new JSONArray();
			if (item.phones != null) for (Phone p : item.phones) a.put(Phone.toJson(p));
			json.put("phones", a);
			a = new JSONArray();
			if (item.emails != null) for (Email e : item.emails) a.put(Email.toJson(e));
			json.put("emails", a);
		} catch (Exception dontCare) { }
		return json;
	}

	/**
	 * Lists print through their elements' toString; URLs, categories and emails are left out.
	 */
	@Override
	public String toString() { return "Item [id=" + id + ", name=" + name + ", type=" + type + ", phones=" + phones + ", addresses=" + addresses + "]"; }
}
