package app.recorder.util;

import android.util.Log;

/**
 * A debug logger class.
 * It writes to the log only while {@code enabled} is set.
 */
public class DebugLog {

    /**
     * Starts as false, so both methods drop every message until this is set to true.
     */
    public static boolean enabled;

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

}
