/*
 * Holds a return code and a list of strings read from a JSON reply, and turns them back into the
 * same JSON shape: fromJson splits the "data" string into the list and toJson joins the list into
 * that string again.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyValueResponse implements Serializable
{
	public String returnCode;
	public java.util.List<String> pairs;
	
	public KeyValueResponse()
	{
		returnCode = null;
		pairs = new ArrayList<String>();
	}
	
	public static KeyValueResponse fromJson(JSONObject input)
	{
		KeyValueResponse thisKeyValueResponse = new KeyValueResponse();
		
		try
		{
			thisKeyValueResponse.returnCode = input.getString("ret");
		}
		catch(JSONException dontCare)
		{
			
		}
		
		try
		{
			String dataString = input.getString("data");
			
			// "key=value" entries separated by ';', stored flat as key, value, key, value...
			String[] pairsOfPairs = dataString.split(";");
			
			for (int i = 0; i < pairsOfPairs.length; i++)
			{
				String onePair = pairsOfPairs[i];
				// Limit -1 keeps empty pieces, so "k=" yields key "k" with value ""; an entry
				// without "=" has one piece and is skipped, and "a=b=c" keeps only a and b.
				String[] onePairArray = onePair.split("=", -1);
				
				if (onePairArray.length < 2)
				{
					continue;
				}
				
				thisKeyValueResponse.pairs.add(onePairArray[0]);
				thisKeyValueResponse.pairs.add(onePairArray[1]);
			}
		}
		catch(JSONException dontCare)
		{
			
		}
		
		
		return thisKeyValueResponse;
	}
	
	public static JSONObject toJson(KeyValueResponse input)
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
		
		String dataString = "";
		
		// The list must hold an even count, because an odd size makes get(i+1) throw on the last
		// key. Example: [k1, v1, k2, v2] gives "k1=v1;k2=v2", and an empty list gives "".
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
	
	public final List<String> getPairs()
	{
		return this.pairs;
	}

}
