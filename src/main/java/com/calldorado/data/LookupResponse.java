package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All relevant information for an incoming CDO lookup
 * */
public final class LookupResponse implements Serializable
{
	public String returnCode;
	public List<String> addresses;
	public String requestId;
	
	/**
	 * Constructor for a lookup response object
	 * Members are made null/created
	 * */
	public LookupResponse()
	{
		returnCode = null;
		requestId = null;
		addresses = new ArrayList<String>();
	}
	
	/**
	 * Converts a LookupResponse object to a JSONObject
	 * @param inputLookupResponse
	 * 			The LookupResponse object to be converted
	 * @return
	 * 			A JSONObject containing the converted object
	 * */
	public static JSONObject toJson(LookupResponse inputLookupResponse)
	{
		// A null response yields null rather than an empty object.
		if (inputLookupResponse == null)
		{
			return null;
		}
		
		JSONObject thisJson = new JSONObject();
		
		try
		{
			// A null returnCode or requestId makes put drop the key, so the result may lack "ret"
			// or "said".
			thisJson.put("ret", inputLookupResponse.returnCode);
		}
		catch (JSONException dontCare)
		{
			dontCare.printStackTrace();
		}
		
		try
		{
			thisJson.put("said", inputLookupResponse.requestId);
		}
		catch (JSONException dontCare)
		{
			dontCare.printStackTrace();
		}
		
		JSONArray addressesJsonArray = new JSONArray();
		
		// addresses must be non-null here; the no-argument constructor creates an empty list.
		for (String address : inputLookupResponse.addresses)
		{
			addressesJsonArray.put(address);
		}
		
		try
		{
			thisJson.put("addresses", addressesJsonArray);
		}
		catch (JSONException dontCare)
		{
			dontCare.printStackTrace();
		}
		
		return thisJson;
	}
	
	/**
	 * Converts a JSONObject to a LookupResponse object
	 * @param inputJsonObject
	 * 			The JSONObject to be converted
	 * @return
	 * 			The converted LookupResponse object
	 * */
	public static LookupResponse fromJson(JSONObject inputJsonObject)
	{
		LookupResponse lookupResponse = new LookupResponse();
		
		try
		{
			lookupResponse.returnCode = inputJsonObject.getString("ret");
		}
		catch (JSONException dontCare)
		{
		}
		
		try
		{
			lookupResponse.requestId = inputJsonObject.getString("said");
		}
		catch (JSONException dontCare)
		{
		}
		
		try
		{
			// If "addresses" is missing or is not an array, the list stays empty. A failure
			// partway through keeps the entries read so far.
			JSONArray addressesJsonArray = inputJsonObject.getJSONArray("addresses"); 
			
			// isNull is true both past the end and at a JSON null, so reading stops at the first
			// null entry: ["a", null, "b"] yields just ["a"].
			for (int i = 0; addressesJsonArray.isNull(i) == false; i++)
			{
				lookupResponse.addresses.add(addressesJsonArray.getString(i));
			}	
		}
		catch (JSONException dontCare)
		{
		}
		
		return lookupResponse;
	}
	
	/**
	 * Constructor for a lookup response object with the given values
	 * @param inputReturnCode
	 * 			A return code
	 * @param inputRequestId
	 * 			The request id
	 * @param inputList
	 * 			The list of addresses
	 * */
	public LookupResponse(String inputReturnCode, String inputRequestId, ArrayList<String> inputList)
	{
		returnCode = inputReturnCode;
		// Keeps the caller's list itself, so later changes to that list show up here.
		addresses = inputList;
		requestId = inputRequestId;
	}
	
	/**
	 * Simple getter for the addresses of the lookup response
	 * @return
	 * 		A list of the addresses
	 * */
	public final List<String> getAddresses()
	{
		return addresses;
	}

	/**
	 * Simple getter for the request id
	 * @return
	 * 		The request id in String format
	 * */
	public final String getRequestId()
	{
		return requestId;
	}
		
}
