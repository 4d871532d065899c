package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values from the engine server kept across starts.
 */
public class AppPreferences {
    public static final String PREFS_NAME = "app_preferences";
    public static final String KEY_LARGE_BANNER_ID = "large_banner_id";
    public static final String KEY_RECT_BANNER_ID = "rect_banner_id";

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
}
