/*
 * Holds one contact record (phone, names, street address and business data, plus a return code) as
 * public string fields and converts it to and from a flat JSONObject. fromJson and toJson use the
 * same twelve keys, so an object written by toJson reads back with the same non-null fields.
 * Neither method checks its argument for null, and the class is Serializable so it can also be
 * stored with Java serialization.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All relevant information for an incoming CDO lookup result
 * */
public final class ContactInfo implements Serializable
{
	/**
	 * Read from and written to the JSON key "ret"; every other field uses its own name in lower
	 * case as key, for example firstName as "firstname" and streetNo as "streetno".
	 */
	public String returnCode;
	public String type;
	public String phone;
	public String name;
	public String firstName;
	public String lastName;
	public String street;
	public String streetNo;
	public String zip;
	public String city;
	public String businessName;
	public String businessCategory;
	
	/**
	 * Constructor for a contact-info object
	 * Empties the members
	 * */
	public ContactInfo()
	{
		// The explicit nulls match Java's field defaults; this empty object is what fromJson
		// starts from before filling in keys.
		returnCode = null;
		type = null;
		phone = null;
		name = null;
		firstName = null;
		lastName = null;
		street = null;
		streetNo = null;
		zip = null;
		city = null;
		businessName = null;
		businessCategory = null;
	}
	
	/**
	 * Converts a JSONObject to a ContactInfo object
	 * @param input
	 * 			The JSONObject to be converted
	 * @return
	 * 			The converted ContactInfo object
	 * */
	public static ContactInfo fromJson(JSONObject input)
	{
		ContactInfo contactInfo = new ContactInfo();
		
		// Each key gets its own try block, so a missing key leaves only that one field null and
		// the reads after it still run; for example a JSON holding just "phone" yields an object
		// with phone set and the other eleven fields null.
		try
		{
			contactInfo.returnCode = input.getString("ret");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.type = input.getString("type");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.phone = input.getString("phone");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		
		try
		{
			contactInfo.name = input.getString("name");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.firstName = input.getString("firstname");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.lastName = input.getString("lastname");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.street = input.getString("street");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.streetNo = input.getString("streetno");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.zip = input.getString("zip");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.city = input.getString("city");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.businessName = input.getString("businessname");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			contactInfo.businessCategory = input.getString("businesscategory");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		return contactInfo;
	}
	
	/**
	 * Converts a ContactInfo object to a JSONObject
	 * @param input
	 * 			The ContactInfo object to be converted
	 * @return
	 * 			The JSONObject 
	 * */
	public static JSONObject toJson(ContactInfo input)
	{
		// Null fields are put too; org.json drops a key whose value is null, so they are left out
		// of the output rather than written.
		JSONObject thisJSON = new JSONObject();
		
		
		try
		{
			thisJSON.put("ret", input.returnCode);
		}
		catch (JSONException e)
		{
			// A failed put is only printed, and the remaining fields are still added.
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("type", input.type);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("phone", input.phone);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("name", input.name);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("firstname", input.firstName);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("lastname", input.lastName);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("street", input.street);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("streetno", input.streetNo);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("zip", input.zip);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("city", input.city);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("businessname", input.businessName);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			thisJSON.put("businesscategory", input.businessCategory);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return thisJSON;
	}

    /**
     * Simple setter for the member phone
     *
     * @param phone the number to be set
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Simple setter for the member name
     *
     * @param name is the name to be set
     */
    public final void setName(String name) {
        this.name = name;
    }

}
