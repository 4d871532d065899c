/*
 * Static helpers that each read one device or install fact at call time and return it as a string
 * for a request. They read from the package manager, stored preferences, resources and Build, and
 * keep no state of their own.
 */
package app.network.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.prefs.AppPreferences;
import app.recorder.util.PrefsHelper;

/**
 * Facts about this install that the requests to the engines carry.
 */
public class AppUtils {

    /** The version name of this app, or "" when the package manager does not know it. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "true" while the stored push token is not yet registered with the engine. */
    public static String getGcmRefreshFlag(Context context) {
        return String.valueOf(!new AppPreferences(context).isRegistered());
    }

    public static String getCountry(Context context) {
        // The country of the current configuration's locale, such as "US"; it is empty when the
        // locale has no country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels for the current orientation, for example "1080x1920" on a
        // portrait phone.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** How often the app was opened (the count the recordings list keeps). */
    public static String getLaunchCount(Context context) {
        return String.valueOf(PrefsHelper.getPrefInt(context, "PREF_APP_LAUNCH_COUNT", 0));
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
