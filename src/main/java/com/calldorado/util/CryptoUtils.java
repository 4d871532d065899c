/*
 * Opens ciphertext with the key held in CryptoUtil by running its cipher in decrypt mode. The
 * resulting bytes are read as UTF-8, the encoding that seal wrote.
 */
package com.calldorado.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Reads what {@link CryptoUtil#encrypt} encrypted.
 */
public class CryptoUtils {

    /** The decrypted text; null if it cannot be decrypted (wrong IV, data not from this process). */
    public static String decrypt(byte[] data, byte[] iv) {
        // Null input returns null before the cipher is touched.
        if (data == null || iv == null) return null;
        byte[] plain = CryptoUtil.run(Cipher.DECRYPT_MODE, data, iv);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
