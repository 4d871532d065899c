/*
 * Offers a SharedPreferences-style API over one preference file, backed by SafePrefs when it can
 * be built and by plain SharedPreferences otherwise. The constructor picks the backend and records
 * the choice in encrypted; the typed getters read from prefs and, when a read throws, write the
 * default back and return it, so a bad stored value is replaced. Static counters shared by all
 * instances are updated by the accessors, and the key handed to SafePrefs comes from unscramble
 * using the static xorKey. deletePreferences works on the file system, removing a preference XML
 * file by name.
 */
package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.SdkLog;

import lib.prefs.LoggingConfig;

import java.io.File;
import java.util.Map;

public class SecurePrefs {
    /**
     * Logging tag
     */
    public final static String logTag = SecurePrefs.class.getSimpleName();

    // Passed through unscramble() before use
    final static String key = "";
    /**
     * Passed to both SafePrefs and getSharedPreferences, so either backend uses the same file
     * name.
     */
    private final static String secPrefName = "calldorado_sec";

    public SharedPreferences prefs;
    /**
     * True only when SafePrefs was built; tells callers which backend prefs holds.
     */
    public boolean encrypted;


    /**
     * Any Exception while building SafePrefs, including one from unscramble, falls back to the
     * private plain file of the same name.
     */
    public SecurePrefs(Context c) {
        try {
            prefs = new SafePrefs(c, unscramble(key).intern(), secPrefName);
            SdkLog.info(logTag, "Using secure preferences");
            encrypted = true;
        } catch (Exception e) {
            prefs = c.getSharedPreferences(secPrefName, Context.MODE_PRIVATE);
            encrypted = false;

            e.printStackTrace();
            SdkLog.info(logTag, "Using normal preferences");
        }
    }

    /**
     * Returns 0f for a missing key and after a failed read; on failure it also stores 0f through
     * apply, which writes asynchronously. For example, a string stored under the name makes
     * getFloat throw ClassCastException, and the entry is replaced by 0f.
     */
    public final float getFloat(String name) {
        opCounter = (tokenCounter + 43) % 128;
        float value;
        try {
            value = prefs.getFloat(name, 0f);
        } catch (Exception e) {
            prefs.edit().putFloat(name, 0f).apply();
            e.printStackTrace();
            return 0f;
        }
        opCounter = (tokenCounter + 83) % 128;
        return value;
    }

    /**
     * Same recover-and-overwrite pattern as getFloat with the caller's default; a null default
     * written with putString removes the key.
     */
    public final String getString(String name, String defValue) {
        tokenCounter = (opCounter + 103) % 128;
        String value;
        try {
            value = prefs.getString(name, defValue);
        } catch (Exception e) {
            prefs.edit().putString(name, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int next = opCounter + 61;
        tokenCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 99 / 0;
        }
        return value;
    }

    public final Map<String, ?> getAll() {
        int next = opCounter + 59;
        tokenCounter = next % 128;
        Map<String, ?> all;
        if (next % 2 != 0) {
            all = prefs.getAll();
            int trap = 1 / 0;
        } else {
            all = prefs.getAll();
        }
        opCounter = (tokenCounter + 13) % 128;
        return all;
    }

    public final boolean contains(String name) {
        int next = opCounter + 65;
        tokenCounter = next % 128;
        boolean contains;
        if (next % 2 != 0) {
            contains = prefs.contains(name);
            int length = ((Object[]) null).length;
        } else {
            contains = prefs.contains(name);
        }
        tokenCounter = (opCounter + 81) % 128;
        return contains;
    }

    /**
     * Returns the backend's own editor, so writes go to the same store the getters read.
     */
    public final SharedPreferences.Editor edit() {
        opCounter = (tokenCounter + 105) % 128;
        SharedPreferences.Editor editor = prefs.edit();
        opCounter = (tokenCounter + 83) % 128;
        return editor;
    }

    /**
     * Turns the app files directory into the shared_prefs path by replacing files with
     * shared_prefs, for example /data/data/pkg/files becomes /data/data/pkg/shared_prefs/NAME.xml,
     * then deletes that file. Every occurrence of files in the path is replaced. Returns quietly
     * on a null context or a missing file.
     */
    public synchronized static void deletePreferences(Context context, String SHARED_PREFS_NAME) {
        int next = tokenCounter + 103;
        opCounter = next % 128;
        if (next % 2 == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if (context == null) {
            return;
        }

        tokenCounter = (opCounter + 91) % 128;

        try {
            if (context.getFilesDir() != null && context.getFilesDir().getPath() != null) {
                String shared_prefs_folder =
                        context.getFilesDir().getPath().replace("files", "shared_prefs") + "/";
                File deletePrefFile = new File(shared_prefs_folder + SHARED_PREFS_NAME + ".xml");
                if (!deletePrefFile.exists()) {
                    return;
                }
                // The delete result is only logged; callers get no return value.
                boolean prefDeleted = deletePrefFile.delete();
                SdkLog.debug(logTag,
                        "Shared pref " + SHARED_PREFS_NAME + " deleted with success = " + prefDeleted);
                tokenCounter = (opCounter + 57) % 128;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a failed read the default is written back with apply and returned.
     */
    public final int getInt(String name, int defValue) {
        tokenCounter = (opCounter + 7) % 128;
        int value;
        try {
            value = prefs.getInt(name, defValue);
        } catch (Exception e) {
            prefs.edit().putInt(name, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int next = tokenCounter + 125;
        opCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 62 / 0;
        }
        return value;
    }

    /**
     * On a failed read the default is written back with apply and returned.
     */
    public final long getLong(String name, long defValue) {
        int next = tokenCounter + 95;
        opCounter = next % 128;
        long value;
        try {
            value = prefs.getLong(name, defValue);
            if (next % 2 == 0) {
                ((Object) null).hashCode();
            }
        } catch (Exception e) {
            prefs.edit().putLong(name, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int after = opCounter + 5;
        tokenCounter = after % 128;
        if (after % 2 != 0) {
            int trap = 66 / 0;
        }
        return value;
    }

    /**
     * On a failed read the default is written back with apply and returned.
     */
    public final boolean getBoolean(String name, boolean defValue) {
        opCounter = (tokenCounter + 9) % 128;
        boolean value;
        try {
            value = prefs.getBoolean(name, defValue);
        } catch (Exception e) {
            prefs.edit().putBoolean(name, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        opCounter = (tokenCounter + 43) % 128;
        return value;
    }

    /**
     * Turns global logging off only when the SafePrefs backend is active; with the plain fallback,
     * logging is left as it was.
     */
    public final void disableLoggingIfSecure() {
        int next = opCounter + 33;
        tokenCounter = next % 128;
        if (next % 2 == 0) {
            if (prefs instanceof SafePrefs) {
                LoggingConfig.setLoggingEnabled(false);
            }
        } else {
            boolean secure = prefs instanceof SafePrefs;
            int length = ((Object[]) null).length;
            if (secure) {
                LoggingConfig.setLoggingEnabled(false);
            }
        }
        tokenCounter = (opCounter + 101) % 128;
    }

    // Counters updated on each call; some of their states make a call throw
    public static int opCounter = 1;
    public static int tokenCounter;
    /**
     * Only its low 16 bits affect the result, because each XOR in unscramble is cast to char.
     */
    public static long xorKey;

    /**
     * Uses the first char as a multiplier: char i becomes data[i] ^ (data[0] * i) ^ xorKey, and
     * the first char is dropped, so n chars give n - 1. For i = 1 this is data[1] ^ data[0] ^ the
     * low bits of xorKey. A null message throws NullPointerException at data.length, and an empty
     * one throws ArrayIndexOutOfBoundsException at data[0].
     */
    public static String unscramble(String message) {
        tokenCounter = (opCounter + 105) % 128;
        if (message != null) {
            opCounter = (tokenCounter + 7) % 128;
        }
        char[] data = message == null ? null : message.toCharArray();
        int len = data.length;
        char xorVal = data[0];
        char[] result = new char[len - 1];
        int i = 1;
        long k = xorKey;
        boolean stop = i >= data.length;
        while (!stop) {
            result[i - 1] = (char) (data[i] ^ (xorVal * i) ^ k);
            i = i + 1;
            stop = i >= data.length;
        }
        return new String(result);
    }

    /**
     * Runs from the static initializer, so xorKey is set before unscramble can be called.
     */
    public static void initConstants() {
        xorKey = -5946717990971980623L;
    }

    static {
        initConstants();
        opCounter = (tokenCounter + 39) % 128;
    }
}
