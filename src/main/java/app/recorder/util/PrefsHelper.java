/*
 * Static wrappers over SharedPreferences. Scalar settings share one file, "prefs_call_recorder",
 * while each recording list is stored as Gson JSON in its own file, named by that prefix plus the
 * key, under the same key. Every setter writes with commit, so the value is on disk when the call
 * returns.
 */
package app.recorder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.ContactInfo;

import java.util.ArrayList;

public class PrefsHelper {
    public static ArrayList<ContactInfo> getRecordingList(Context context, String key) {
        // For key "fav" the file is "prefs_call_recorderfav", and saveRecordingList must use the
        // same key for the list to be read back here. When nothing is stored the string is null
        // and Gson returns null, not an empty list.
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder" + key, Context.MODE_PRIVATE);
        ArrayList<ContactInfo> contacts =
                new Gson().fromJson(preferences.getString(key, null),
                        new RecordingListToken().getType());
        return contacts;
    }

    public static String getPrefString(Context context, String key) {
        // A null context yields an empty string, not the default path below.
        if (context == null) return "";

        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        // When the key is absent the root recordings directory path is returned instead.
        String defaultPath = CallRecordUtils.rootDirPath;
        if (preferences == null)
            return defaultPath;

        return preferences.getString(key, defaultPath);
    }

    /**
     * Unlike the string and boolean getters, this one has no null-context guard, so it needs a
     * live Context.
     */
    public static int getPrefInt(Context context, String key, int def) {
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        return preferences.getInt(key, def);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        // A null context returns false regardless of def.
        if (context == null) return false;
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit blocks until the write finishes, so a caller on the UI thread waits for the disk.
        editor.commit();
    }

    public static String getPrefStringOrDefault(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Behaves the same as setPrefString.
     */
    public static void setPrefStringValue(Context mCtx, String key, String value) {
        SharedPreferences preferences = mCtx.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setPrefInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Overwrites the whole list, so the new JSON array replaces any earlier one under key.
     */
    public static void saveRecordingList(Context context, String key, ArrayList<ContactInfo> record_list) {
        SharedPreferences preferences = context.getSharedPreferences("prefs_call_recorder" + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, new Gson().toJson(record_list));
        editor.commit();
    }

}
