/*
 * Wraps one private SharedPreferences file that holds ad banner ids, the push token and its
 * registration flag, the referral state and a per-install id. Every writer uses apply(), so the
 * change is in memory at once and reaches disk later. Readers return a fixed default when a key is
 * missing. Saving a token always clears the registered flag, so setRegistered(true) has to follow
 * a successful registration.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Values from the engine server kept across starts.
 */
public class AppPreferences {
    public static final String PREFS_NAME = "app_preferences";
    public static final String KEY_LARGE_BANNER_ID = "large_banner_id";
    public static final String KEY_RECT_BANNER_ID = "rect_banner_id";
    public static final String KEY_GCM_ID = "gcm_id";
    public static final String KEY_REGISTERED = "gcm_registered";
    public static final String KEY_REFERRAL_DONE = "referral_done";
    public static final String KEY_REFERRER = "referrer";
    public static final String KEY_VIRTUAL_ID = "virtual_id";

    /**
     * Every instance opened on the same name shares one underlying preferences object within the
     * process, so separate AppPreferences objects see each other's writes.
     */
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored ad unit id of the large banner, "" when none is stored. */
    public String getLargeBannerId() {
        return prefs.getString(KEY_LARGE_BANNER_ID, "");
    }

    /** The stored ad unit id of the medium-rectangle banner, "" when none is stored. */
    public String getRectBannerId() {
        return prefs.getString(KEY_RECT_BANNER_ID, "");
    }

    /** Keeps the large and medium-rectangle banner ids that the engine sent (null keeps none). */
    public void saveBannerIds(String largeId, String rectId) {
        // Both ids are written in one edit, and a null id removes its key, so its getter falls
        // back to the default again.
        prefs.edit().putString(KEY_LARGE_BANNER_ID, largeId).putString(KEY_RECT_BANNER_ID, rectId).apply();
    }

    /** Keeps a new push token; it is not registered with the engine yet. */
    public void saveToken(String token) {
        prefs.edit().putString(KEY_GCM_ID, token).putBoolean(KEY_REGISTERED, false).apply();
    }

    /** The stored push token, "NA" when none is stored. */
    public String getGcmId() {
        return prefs.getString(KEY_GCM_ID, "NA");
    }

    public void setRegistered(boolean registered) {
        prefs.edit().putBoolean(KEY_REGISTERED, registered).apply();
    }

    public boolean isRegistered() {
        return prefs.getBoolean(KEY_REGISTERED, false);
    }

    public boolean isReferralDone() {
        return prefs.getBoolean(KEY_REFERRAL_DONE, false);
    }

    public void setReferralDone(boolean done) {
        prefs.edit().putBoolean(KEY_REFERRAL_DONE, done).apply();
    }

    /** The install referrer, "NA" when none is stored. */
    public String getReferrer() {
        return prefs.getString(KEY_REFERRER, "NA");
    }

    public void setReferrer(String referrer) {
        prefs.edit().putString(KEY_REFERRER, referrer).apply();
    }

    /** An id for this install, made once. */
    public synchronized String getVirtualId() {
        // The null default tells a missing id apart from a stored one. The first call makes a
        // random UUID and stores it, and later calls return that same value. synchronized stops
        // two threads on one instance from making two ids.
        String id = prefs.getString(KEY_VIRTUAL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_VIRTUAL_ID, id).apply();
        }
        return id;
    }
}
