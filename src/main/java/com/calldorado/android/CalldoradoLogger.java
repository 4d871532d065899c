/*
 * Routes every log call of the module to android.util.Log under the caller's tag. Each level has
 * several alias names that forward to one wrapper, so all names for a level behave alike.
 * Debug-style names end in Log.d and verbose-style names in Log.v. The error forms that take a
 * Throwable pass it on, so its stack trace is printed.
 */
package com.calldorado.android;

import android.util.Log;

/**
 * Log of the caller-ID module: every level goes to android.util.Log under the caller's tag.
 */
public class CalldoradoLogger {

    /**
     * String.valueOf turns a null message into the text null, so Log always receives a string.
     */
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { debug(tag, msg); }

    public static void log(String tag, String msg) { debug(tag, msg); }

    public static void m(String tag, String msg) { debug(tag, msg); }

    public static void logDetail(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { error(tag, msg); }

    /**
     * Log.e prints the throwable's stack trace after the message.
     */
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    public static void exception(String tag, String msg, Throwable t) { error(tag, msg, t); }

    /** Logs where the caller was called from. */
    public static void trace(String tag) { Log.d(tag, "trace", new Throwable()); }
}
