/*
 * Converts a named list of NamedType actions to and from org.json objects, handing each element to
 * NamedType.toJson or NamedType.fromJson. typeName maps an integer code to a list name, and
 * defaultFor builds a fallback list for such a name.
 */
package app.callerid;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calldorado.android.DebugLog;

public class ActionList implements Serializable {
    public String name = "search";

    public ArrayList<NamedType> actions = new ArrayList<NamedType>();

    /**
     * Returns null for a null list. Otherwise each JSON error is printed and skipped, so the
     * result may lack a key instead of the call failing.
     */
    public static JSONObject toJson(ActionList list) {
        if (list == null) {
            return null;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("name", list.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray actionsArray = new JSONArray();
        for (NamedType action : list.actions) {
            actionsArray.put(NamedType.toJson(action));
        }

        try {
            obj.put("actions", actionsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Starts from a fresh instance, so a missing or non-string name keeps the default "search" and
     * a missing actions array keeps the empty list.
     */
    public static ActionList fromJson(JSONObject obj) {
        ActionList list = new ActionList();
        try {
            list.name = obj.getString("name");
        } catch (JSONException e) {
        }
        try {
            JSONArray actionArray = obj.getJSONArray("actions");
            ArrayList<NamedType> actions = new ArrayList<NamedType>();
            for (int i = 0; i < actionArray.length(); i++) {
                actions.add(NamedType.fromJson(actionArray.getJSONObject(i)));
            }
            // This assignment happens only after every element has parsed, so an error partway
            // through leaves the empty default rather than a partial list.
            list.actions = actions;
        } catch (JSONException e) {
        }
        return list;
    }

    public final ArrayList<NamedType> getActions() {
        return this.actions;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Codes 1 to 8 map to fixed names; for example, 3 gives "missed". Any other code, including 0
     * or a negative, gives "default".
     */
    public static String typeName(int apiType){
        switch(apiType){
            case 1: return "search";
            case 2: return "completed";
            case 3: return "missed";
            case 4: return "redial";
            case 5: return "autosuggest";
            case 6: return "unknown";
            case 7: return "alternatives";
            case 8: return "spam";
            default: return "default";
        }
    }

    public static ActionList defaultFor(String name1){
        DebugLog.log(ActionList.class.getSimpleName(), "Default List AND type = " + name1);
        ActionList list = new ActionList();
        list.name = name1;
        // Only "alternatives" gets entries, which are three identical action/abentry items; every
        // other name yields an empty action list.
        if(name1.equals("alternatives")) {
            list.actions.add(new NamedType("action", "abentry"));
            list.actions.add(new NamedType("action", "abentry"));
            list.actions.add(new NamedType("action", "abentry"));
        }
        return list;
    }
}
