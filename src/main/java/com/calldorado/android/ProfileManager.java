/*
 * Persists a single profile id in private preferences and wraps it in a Profile on read;
 * getCurrentProfile builds a new Profile on each call from whatever saveProfileId last stored.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings profile of this install: the one in use and the id last saved for it.
 */
public class ProfileManager {

    private static final String PREFS = "cdo_profile";

    private final SharedPreferences prefs;

    public ProfileManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The profile in use, null while none has been saved. */
    public Profile getCurrentProfile() {
        String id = getSavedProfileId();
        return id == null ? null : new Profile(id);
    }

    public String getSavedProfileId() {
        return prefs.getString("profileId", null);
    }

    public void saveProfileId(String id) {
        // Written to disk asynchronously, but a getSavedProfileId right afterwards already sees
        // the new id; saving null removes the key, so getCurrentProfile returns null again.
        prefs.edit().putString("profileId", id).apply();
    }

    /**
     * Immutable holder of the id; its constructor is package-private, so only code in this package
     * creates one.
     */
    public static class Profile {
        private final String id;

        Profile(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
