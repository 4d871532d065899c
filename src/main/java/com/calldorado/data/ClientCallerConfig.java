/*
 * Holds a numeric client caller id and a list of package names, and converts them to and from
 * JSON. toJson writes the id under "cclid" and wraps each name as {"packet": name} inside the
 * "package" array, and fromJson reads that same layout back. For example, id 7 with names ["a.b"]
 * becomes {"cclid":7,"package":[{"packet":"a.b"}]}.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientCallerConfig implements Serializable {

    public int clientCallerId;
    public ArrayList<String> packageNames;

    /**
     * Starts with id 0 and an empty list, which fromJson keeps when a key is missing and appends
     * to directly.
     */
    public ClientCallerConfig() {
        packageNames = new ArrayList<>();
        clientCallerId = 0;
    }

    public final int getClientCallerId() {
        return clientCallerId;
    }

    public final void setClientCallerId(int clientCallerId) {
        this.clientCallerId = clientCallerId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and in toJson
     * output.
     */
    public final void setPackageNames(ArrayList<String> packageNames) {
        this.packageNames = packageNames;
    }

    public final ArrayList<String> getPackageNames() { return packageNames; }

    public static JSONObject toJson(ClientCallerConfig clientCallerConfig) {
        if (clientCallerConfig == null) return null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("cclid", clientCallerConfig.clientCallerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (String packageName : clientCallerConfig.packageNames) {
                JSONObject pack = new JSONObject();
                pack.put("packet", packageName);
                jsonArray.put(pack);
            }
            obj.put("package", jsonArray);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A missing "cclid" leaves id 0. In the "package" loop, the first element without "packet"
     * ends reading but keeps the names before it, so [{"packet":"a"},{},{"packet":"c"}] gives
     * ["a"].
     */
    public static ClientCallerConfig fromJson(JSONObject obj) throws JSONException {
        ClientCallerConfig clientCallerConfig = new ClientCallerConfig();
        try {
            clientCallerConfig.clientCallerId = obj.getInt("cclid");
        } catch (JSONException e) {
        }
        try {
            JSONArray array = obj.getJSONArray("package");
            for (int i = 0; i < array.length(); i++) {
                clientCallerConfig.packageNames.add(array.getJSONObject(i).getString("packet"));
            }
        } catch (JSONException e) {
        }
        return clientCallerConfig;
    }
}
