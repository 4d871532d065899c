/*
 * A serializable pair of type and name strings that converts to and from a JSONObject under the
 * keys "type" and "name", with the static toJson and fromJson mirroring each other.
 */
package app.callerid;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedType implements Serializable {
    public String type = "";
    public String name = "";

    public NamedType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public NamedType() { }

    /**
     * Returns null for a null argument; a put that throws is printed and that key is left out of
     * the result.
     */
    public static JSONObject toJson(NamedType namedType) {
        if (namedType == null) return null;
        JSONObject namedTypeJson = new JSONObject();
        try {namedTypeJson.put("type", namedType.type);}
        catch (JSONException e) {e.printStackTrace();}
        try {namedTypeJson.put("name", namedType.name);}
        catch (JSONException e) {e.printStackTrace();}
        return namedTypeJson;
    }

    /**
     * A missing key leaves that field at its empty-string default; a null jsonObject throws on the
     * first getString.
     */
    public static NamedType fromJson(JSONObject jsonObject) {
        NamedType namedType = new NamedType();
        try {namedType.type = jsonObject.getString("type");}
        catch (JSONException ignored) {}
        try {namedType.name = jsonObject.getString("name");}
        catch (JSONException ignored) {}
        return namedType;
    }
}
