package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a url with its type and address.
 * */
public class Url implements Serializable
{
	public String type;
	public String address;
	
	/**
	 * Constructor for a Url object
	 * Sets the members to their default values
	 * */
	public Url()
	{
		// A Url read from JSON without a "type" or "address" key keeps these starting values: type
		// null, address empty.
		type = null;
		address = "";
	}
	
	/**
	 * Converts a Url object to a JSONObject
	 * @param inputUrl
	 * 			The Url object to be converted
	 * @return
	 * 			The converted JSONObject
	 * */
	public static JSONObject toJson(Url inputUrl)
	{
		JSONObject thisJson = new JSONObject();
		
		try
		{
			// Putting a null type drops the key instead of writing it, and fromJson then leaves
			// type null again.
			thisJson.put("type", inputUrl.type);
		}
		catch (JSONException dontCare)
		{
			
		}
		
		try
		{
			thisJson.put("address", inputUrl.address);
		}
		catch (JSONException dontCare)
		{
			
		}
		
		return thisJson;	
	}
	
	/**
	 * Converts a JSONObject to a Url object
	 * @param inputJsonObject
	 * 			The JSONObject to be converted
	 * @return
	 * 			The converted Url object
	 * */
	public static Url fromJson(JSONObject inputJsonObject)
	{
		Url thisUrl = new Url();
	
		try
		{
			// Each key is read in its own try, so a missing "type" does not stop "address" from
			// being read.
			thisUrl.type = inputJsonObject.getString("type");
		}
		catch (JSONException dontCare)
		{
			
		}
		
		try
		{
			thisUrl.address = inputJsonObject.getString("address");
		}
		catch (JSONException dontCare)
		{
			
		}
		
		return thisUrl;
	}
	
	@Override
	public String toString()
	{
		return "Url [type=" + type + ", address=" + address + "]";
	}
	
	/**
	 * Simple setter for setting the address
	 * @param inputAddress
	 * 			The address to be set
	 * */
	public final void setAddress(String inputAddress)
	{
		address = inputAddress;
	}

}
