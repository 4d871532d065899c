/*
 * Converts bytes to one-line Base64 text and back. decode returns a string whose chars are the raw
 * byte values 0 to 255, not readable text, in the form CryptoUtil.decrypt takes.
 */
package com.calldorado.util;

import android.util.Base64;

/**
 * Base64 text of binary data (encrypted numbers in intents).
 */
public class EncodingUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text, one char each (ISO-8859-1), as CryptoUtil.decrypt(String) takes them; null if not Base64. */
    public static String decode(byte[] base64) throws java.io.UnsupportedEncodingException {
        byte[] data = EncodingUtils.decode(base64);
        return data == null ? null : new String(data, "ISO-8859-1");
    }
}
