/*
 * Serializable address with getters and setters, read from and written to JSON under keys such as
 * street_number, zip and country_code.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A postal address of a search result.
 * */
public class Address implements Serializable
{
	private String city;
	private String street;
	private String streetNumber;
	private String zipCode;
	private String country;
	private String countryCode;

	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getStreetNumber() { return streetNumber; }
	public void setStreetNumber(String streetNumber) { this.streetNumber = streetNumber; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	/** The country's ISO code, e.g. "dk". */
	public String getCountryIso() { return countryCode; }
	public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
	/** The country's dialling code as stored with the address (the same field as the ISO code when the server sends that). */
	public String getCountryZipCode() { return countryCode; }

	public static Address fromJson(JSONObject json)
	{
		Address a = new Address();
		// Missing keys read as null, and toJson leaves null fields out because JSONObject.put with
		// a null value removes the key, so a round trip keeps nulls as nulls.
		a.city = json.optString("city", null);
		a.street = json.optString("street", null);
		a.streetNumber = json.optString("street_number", null);
		a.zipCode = json.optString("zip", null);
		a.country = json.optString("country", null);
		a.countryCode = json.optString("country_code", null);
		return a;
	}

	public static JSONObject toJson(Address a)
	{
		JSONObject json = new JSONObject();
		try {
			// Any exception is swallowed, leaving the object with whatever was put before it.
			json.put("city", a.city); json.put("street", a.street); json.put("street_number", a.streetNumber);
			json.put("zip", a.zipCode); json.put("country", a.country); json.put("country_code", a.countryCode);
		} catch (Exception dontCare) { }
		return json;
	}

	/**
	 * Street and number, then zip and city, then country; the country code is left out.
	 */
	@Override
	public String toString() { return "Address [street=" + street + " " + streetNumber + ", " + zipCode + " " + city + ", " + country + "]"; }
}
