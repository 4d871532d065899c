/*
 * Wraps PreferenceStore so that typed reads do not throw. Each getter delegates to the parent. If
 * that call throws, it writes the caller's default under the same key, prints the stack trace and
 * returns the default. Because the stored entry is replaced, a later read of that key returns the
 * default instead of failing again, provided the write went through.
 */
package app.callerid;

import android.content.Context;

import prefs.store.PreferenceStore;

public final class SafePrefs extends PreferenceStore {
    public SafePrefs(Context context, String prefs, String key) {
        super(context, prefs, key);
    }

    @Override
    public final boolean getBoolean(String key, boolean value) {
        try {
            return super.getBoolean(key, value);
        } catch (Exception ex) {
            // Overwriting the entry with the default discards the stored value that the failed
            // read could not return. getFloat, getInt, getLong and getString repeat this same
            // recovery for their own types.
            PreferenceStore.Editor editor = this.edit();
            editor.putBoolean(key, value);
            editor.apply();
            ex.printStackTrace();
            return value;
        }
    }

    @Override
    public final float getFloat(String key, float value) {
        try {
            return super.getFloat(key, value);
        } catch (Exception ex) {
            PreferenceStore.Editor editor = this.edit();
            editor.putFloat(key, value);
            editor.apply();
            ex.printStackTrace();
            return value;
        }
    }

    @Override
    public final int getInt(String key, int value) {
        try {
            return super.getInt(key, value);
        } catch (Exception ex) {
            PreferenceStore.Editor editor = this.edit();
            editor.putInt(key, value);
            editor.apply();
            ex.printStackTrace();
            return value;
        }
    }

    @Override
    public final long getLong(String key, long value) {
        try {
            return super.getLong(key, value);
        } catch (Exception ex) {
            PreferenceStore.Editor editor = this.edit();
            editor.putLong(key, value);
            editor.apply();
            ex.printStackTrace();
            return value;
        }
    }

    @Override
    public final String getString(String key, String value) {
        try {
            return super.getString(key, value);
        } catch (Exception ex) {
            PreferenceStore.Editor editor = this.edit();
            editor.putString(key, value);
            editor.apply();
            ex.printStackTrace();
            return value;
        }
    }
}
