package com.calldorado.util;

import android.util.Base64;

/**
 * Base64 text of binary data (encrypted numbers in intents).
 */
public class EncodingUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
