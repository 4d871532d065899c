package com.calldorado.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * All relevant information for an incoming CDO lookup result
 * 
 * */
public final class XmlResponse implements Serializable
{
 /**
  * A boxed Integer, holding -1 until a "ret" value has been read.
  */
 public Integer returnCode;
 public String xlId;
 public String data;

	/**
	 * Constructor for a xml response object
	 * resets the members
	 * */
  public XmlResponse()
  {
   // -1 remains when "ret" is absent or cannot be read as an int, so -1 also covers a missing
   // code.
   returnCode = -1;
   xlId = null;
   data = null;
  }

	/**
	 * Constructor for a xml response object with the given values
	 * @param inputXlId
	 * 			The xlid
	 * @param inputData
	 * 			The data
	 * */
  public XmlResponse(String inputXlId, String inputData)
  {
   returnCode = -1;
   xlId = inputXlId;
   data = inputData;
  }

	/**
	 * Converts a JSONObject to a XmlResponse object
	 *
	 * @param inputJsonObject
	 * 			The JSONObject to be converted
	 * @return
	 * 			The converted XmlResponse object
	 * */
  public static XmlResponse fromJson(JSONObject inputJsonObject)
  {
   XmlResponse xmlResponse = new XmlResponse();

   try
   {
    xmlResponse.returnCode = inputJsonObject.getInt("ret");
   }
   catch (JSONException dontCare)
   {

   }

   try
   {
    xmlResponse.xlId = inputJsonObject.getString("xlid");
   }
   catch (JSONException dontCare)
   {

   }

   try
   {
    // data travels URL-encoded as UTF-8, so "a+b%26c" decodes to "a b&c". If "data" is missing,
    // data stays null.
    xmlResponse.data = URLDecoder.decode(inputJsonObject.getString("data"), "UTF-8");
   }
   catch (JSONException | UnsupportedEncodingException dontCare)
   {
   }

   return xmlResponse;
  }

	/**
	 * Converts a XmlResponse object to a JSONObject object
	 *
	 * @param inputXmlResponse
	 * 			The XmlResponse object to be converted
	 * @return
	 * 			The JSONObject converted from the XmlResponse object
	 * */
  public static JSONObject toJson(XmlResponse inputXmlResponse)
  {
   if (inputXmlResponse == null)
   {
    return null;
   }

   JSONObject thisJson = new JSONObject();

   try
   {
    // Only "xlid" and "data" are written; returnCode is not included.
    thisJson.put("xlid", inputXmlResponse.xlId);
   }
   catch (JSONException dontCare)
   {

   }

   try
   {
    // Encoding lets characters like '&' and spaces pass inside the JSON string, and fromJson
    // reverses it. A null data leaves "data" out, so fromJson keeps it null.
    thisJson.put("data", inputXmlResponse.data == null ? null : URLEncoder.encode(inputXmlResponse.data, "UTF-8"));
   }
   catch (JSONException | UnsupportedEncodingException dontCare)
   {
   }

   return thisJson;
  }

    /**
     * Simple getter for the returnCode
     *
     * @return
     * 			An Integer containing a return code
     * */
    public final Integer getReturnCode() {
        return returnCode;
    }

    /**
     * Simple getter for the xlId
     *
     * @return
     * 			The xlId string
     * */
    public final String getXlId() {
        return xlId;
    }

    /**
     * Sets the xlId to inputXlId
     *
     * @param inputXlId
     * 			The inputXlId to set
     * */
    public final void setXlId(String inputXlId) {
        xlId = inputXlId;
    }

    /**
     * Outputs a string containing the info of the xlId and data of this CalldoradoXML object
     *
     * @return
     * 		A string containing the xlId and data of this CalldoradoXML object
     * */
    @Override
    public final String toString() {
        // Prints under the label "CalldoradoXML", not the class name, and leaves out returnCode.
        return "CalldoradoXML{" +
                "xlid='" + xlId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Simple getter for the data
     *
     * @return
     * 			The data string
     * */
    public final String getData() {
        return data;
    }

}
