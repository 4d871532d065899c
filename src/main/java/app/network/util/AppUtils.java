package app.network.util;

import android.content.Context;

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
}
