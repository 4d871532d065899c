package com.calldorado.android;

/**
 * The caller-ID module's log under the name some of its classes use: the same as {@link CalldoradoLogger}.
 */
public class Q17 extends CalldoradoLogger {

    public static void Utq(String tag, String msg) { debug(tag, msg); }

    public static void n(String tag, String msg) { info(tag, msg); }
}
