/*
 * Stores two PackageList values as JSON text in a private preferences file, one under
 * "packageList" and one under "priorityList". Each get rebuilds its list through
 * PackageList.fromJson, and nothing is cached in memory.
 */
package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.PackageList;

import org.json.JSONObject;

/**
 * The package lists shared between the apps that carry the caller ID (the one other apps sent and the priority list
 * from the server), kept in preferences.
 */
public class PackageState {

    private static final String PREFS = "cdo_package_state";
    /** The priority an app has before any list ranks it. */
    private static final int DEFAULT_PRIORITY = 0;

    private final SharedPreferences prefs;

    public PackageState(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public PackageList getPackageList() {
        return read("packageList");
    }

    public void setPackageList(PackageList list) {
        write("packageList", list);
    }

    public PackageList getPriorityList() {
        return read("priorityList");
    }

    public void setPriorityList(PackageList list) {
        write("priorityList", list);
    }

    public int getDefaultPriority() {
        return DEFAULT_PRIORITY;
    }

    /**
     * Returns null both when the key was never written and when the stored text fails to parse,
     * since every exception is swallowed.
     */
    private PackageList read(String key) {
        String json = prefs.getString(key, null);
        if (json == null) return null;
        try {
            return PackageList.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private void write(String key, PackageList list) {
        JSONObject json = PackageList.toJson(list);
        // A null JSON from toJson is stored as null, which read then reports as no list; apply
        // saves in the background.
        prefs.edit().putString(key, json == null ? null : json.toString()).apply();
    }
}
