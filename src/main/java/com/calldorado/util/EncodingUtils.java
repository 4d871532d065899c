/*
 * Decodes NO_WRAP Base64 and turns the IllegalArgumentException that Base64.decode throws on bad
 * input into a null return.
 */
package com.calldorado.util;

import android.util.Base64;

/**
 * Reads what {@link EncodingUtil#encode} wrote.
 */
public class EncodingUtils {

    /** The bytes of the Base64 text; null if it is not Base64. */
    public static byte[] decode(byte[] base64) {
        try {
            return Base64.decode(base64, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
