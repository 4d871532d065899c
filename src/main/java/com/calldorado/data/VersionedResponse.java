/*
 * Same shape as a key-value reply with an added "version" string: fromJson splits the "data"
 * string into a flat key, value, key, value list, and toJson joins it back with ";" and "=".
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionedResponse implements Serializable
{
	public String returnCode;
	public java.util.List<String> pairs;
	public String version;
	
	public VersionedResponse()
	{
		returnCode = null;
		version = null;
		pairs = new ArrayList<String>();
	}
	
	public static JSONObject toJson(VersionedResponse input)
	{
		if (input == null)
		{
			return null;
		}
		
		JSONObject thisJSON = new JSONObject();
		
		try
		{
			thisJSON.put("ret", input.returnCode);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// A null version is left out of the JSON, and fromJson then keeps it null.
			thisJSON.put("version", input.version);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		String dataString = "";
		
		// Pairs are read two at a time, so the list must have an even size; [a, 1, b, 2] becomes
		// "a=1;b=2".
		for (int i = 0; i <= input.pairs.size() - 1; i += 2)
		{
			if (i != 0)
			{
				dataString += ";";
			}
			
			dataString += input.pairs.get(i) + "=" + input.pairs.get(i+1);
		}
		
		try
		{
			thisJSON.put("data", dataString);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return thisJSON;
		
	}
	
	public static VersionedResponse fromJson(JSONObject input)
	{
		VersionedResponse thisVersionedResponse = new VersionedResponse();
		
		try
		{
			thisVersionedResponse.returnCode = input.getString("ret");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			thisVersionedResponse.version = input.getString("version");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			String dataString = input.getString("data");
			
			// split drops trailing empty pieces, so "a=1;" gives one entry; an empty data string
			// yields one empty piece, which has no "=" and is skipped.
			String[] pairsOfPairs = dataString.split(";");
			
			for (int i = 0; i < pairsOfPairs.length; i++)
			{
				String onePair = pairsOfPairs[i];
				String[] onePairArray = onePair.split("=", -1);
				
				if (onePairArray.length < 2)
				{
					continue;
				}
				
				thisVersionedResponse.pairs.add(onePairArray[0]);
				thisVersionedResponse.pairs.add(onePairArray[1]);
			}
		}
		catch(JSONException dontCare)
		{
			
		}
		
		
		return thisVersionedResponse;
	}
	
	public final List<String> getPairs()
	{
		return this.pairs;
	}
	
	public final String getVersion()
	{
		return this.version;
	}
}
