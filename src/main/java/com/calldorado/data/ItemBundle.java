package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used for storing a PackageList item and a ConfigEntry item
 * */
public final class ItemBundle implements Serializable
{
 public PackageList spmItem;
 public ConfigEntry piItem;
 
	/**
	 * Constructor for an ItemBundle object
	 */
  public ItemBundle()
  {
   // Both items stay null when their key is missing or is not a JSON object.
   spmItem = null;
   piItem = null;
  }
  
 /**
  * Function for converting an ItemBundle object to a JSONObject object
  * @param inputItemBundle
  * 			An ItemBundle object to be converted
  * @return
  * 			The JSONObject in return
  * */
  public static JSONObject toJson(ItemBundle inputItemBundle)
  {
   JSONObject thisJson = new JSONObject();

   // Each nested object is converted and put on its own, so a failure on one key still leaves the
   // other in the result.
   JSONObject spmJson = PackageList.toJson(inputItemBundle.spmItem);

   try
   {
    // The key names "jsonSpmItem" and "jsonPiItem" must match those read by fromJson, or a round
    // trip loses the item.
    thisJson.put("jsonSpmItem", spmJson);
   }
   catch (JSONException e)
   {
    e.printStackTrace();
   }

   JSONObject piJson = ConfigEntry.toJson(inputItemBundle.piItem);

   try {
    thisJson.put("jsonPiItem", piJson);
   } catch (JSONException e) {
    e.printStackTrace();
   }

   return thisJson;
  }
  
  /**
   * Function for converting a JSONObject to a an ItemBundle object 
   * @param inputJsonObject
   * 		A JSONObject to be converted
   * @return
   * 		An ItemBundle object
   * */
	public static ItemBundle fromJson(JSONObject inputJsonObject)
	{
		ItemBundle itemBundle = new ItemBundle();
		
		try
		{
			itemBundle.spmItem = PackageList.fromJson(inputJsonObject.getJSONObject("jsonSpmItem"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// Read independently of spmItem, so a bad spm entry does not stop piItem from loading.
			itemBundle.piItem = ConfigEntry.fromJson(inputJsonObject.getJSONObject("jsonPiItem"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return itemBundle;
	}

    /**
     * Simple getter for the piItem
     *
     * @return the member
     */
    public final ConfigEntry getPiItem() {
        return piItem;
    }

    /**
     * Simple setter for the piItem
     *
     * @param piItem the object to set it to
     */
    public final void setPiItem(ConfigEntry piItem) {
        this.piItem = piItem;
    }

    /**
     * Simple setter for the spmItem
     *
     * @param spmItem the object to set it to
     */
    public final void setSpmItem(PackageList spmItem) {
        this.spmItem = spmItem;
    }
  
	/**
	 * Simple getter for the spmItem
	 * 
	 * @return
	 *          the member
	 */
	public final PackageList getSpmItem()
	{
		return spmItem;
	}
}
