/*
 * Holds one caller lookup (status, formatted number, scrape flag and entries) and converts it to
 * and from JSON, handing each entry to Item. The static helpers accept a null Search and return
 * null or false instead of throwing. markEmpty, clearNumber and setPhoneNumber change an existing
 * search in place, while fromContact builds a search from a phone contact instead of a server
 * reply.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result of a caller lookup: a status (0 found, 100 unknown number, other values errors), the number as the
 * server formatted it, whether the number may be looked up on public pages, and the found entries.
 * */
public class Search implements Serializable
{
	private int status;
	private String number;
	private boolean scrape;
	private ArrayList<Item> items = new ArrayList<>();

	public ArrayList<Item> getItems() { return items; }
	public void setItems(ArrayList<Item> items) { this.items = items; }
	public int getStatus() { return status; }
	/**
	 * Returns the same value as getStatus.
	 */
	public int getReturnValue() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getNumber() { return number; }
	public void clearNumber() { number = null; }
	public boolean shouldScrape() { return scrape; }

	/** Makes this an answer without entries (shown as "no result" until the real one comes). */
	public void markEmpty()
	{
		// Uses a fresh list rather than clear(), so a list handed out earlier by getItems keeps
		// its entries.
		items = new ArrayList<>();
		number = null;
	}

	/** Whether the first entry carries a phone number. */
	public boolean hasPhoneNumber()
	{
		Item first = getFirstItem(this);
		// Checks only the first phone of the first entry, so an entry whose phones start with a
		// null number gives false.
		return first != null && first.hasPhones() && first.getPhones().get(0).getNumber() != null;
	}

	/** Puts the number on the first entry (made if there is none). */
	public void setPhoneNumber(String phoneNumber)
	{
		// Each level is created only when missing, so an existing first entry and first phone are
		// reused and only the number changes; for example, an empty search ends with one Item
		// holding one Phone with this number.
		if (items == null) items = new ArrayList<>();
		if (items.isEmpty()) items.add(new Item());
		Item first = items.get(0);
		if (first.getPhones() == null) first.setPhones(new ArrayList<Phone>());
		if (first.getPhones().isEmpty()) first.getPhones().add(new Phone());
		first.getPhones().get(0).setNumber(phoneNumber);
	}

	public static Item getFirstItem(Search search)
	{
		return hasItems(search) ? search.items.get(0) : null;
	}

	public static boolean hasResults(Search search)
	{
		return hasItems(search);
	}

	public static boolean hasItems(Search search)
	{
		return search != null && search.items != null && !search.items.isEmpty();
	}

	/** A contact as a found entry (type "contact") with the number as called; null without a contact. */
	public static Search fromContact(android.content.Context context, com.calldorado.android.contact.Contact contact, String number)
	{
		if (contact == null) return null;
		Item item = new Item();
		item.setId(String.valueOf(contact.getId()));
		item.setName(contact.getName());
		item.setType("contact");
		Phone phone = new Phone();
		phone.setNumber(number);
		ArrayList<Phone> phones = new ArrayList<>();
		phones.add(phone);
		item.setPhones(phones);
		Search search = new Search();
		// Status stays 0 and number stays null, so a contact result reads as found but carries no
		// server-formatted number.
		search.items.add(item);
		return search;
	}

	public static Search fromJson(JSONObject json)
	{
		Search search = new Search();
		// Absent fields give status 0, which reads as found, along with no number and no scraping.
		search.status = json.optInt("status", 0);
		search.number = json.optString("number", null);
		search.scrape = json.optBoolean("scrape", false);
		JSONArray a = json.optJSONArray("items");
		for (int i = 0; a != null && i < a.length(); i++) search.items.add(Item.fromJson(a.optJSONObject(i)));
		return search;
	}

	/** The search as JSON, null for no search. */
	public static JSONObject toJson(Search search)
	{
		if (search == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("status", search.status);
			json.put("number", search.number);
			json.put("scrape", search.scrape);
			JSONArray a = new JSONArray();
			// A null item list still writes an empty "items" array.
			if (search.items != null) for (Item item : search.items) a.put(Item.toJson(item));
			json.put("items", a);
		} catch (Exception dontCare) { }
		return json;
	}

	@Override
	public String toString() { return "Search [status=" + status + ", number=" + number + ", items=" + items + "]"; }
}
