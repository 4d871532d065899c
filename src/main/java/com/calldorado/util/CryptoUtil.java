package com.calldorado.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of numbers the module passes in its own broadcasts (e.g. SEARCH). The key is made at random for
 * the running process, so only this app's own receivers, in the same process, can read them.
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY;

    static {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        KEY = new SecretKeySpec(key, "AES");
    }

    /** A fresh random IV for {@link #encrypt}. */
    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    /** The data encrypted with this IV; null on failure. */
    public static byte[] encrypt(byte[] data, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, iv);
    }

    static byte[] run(int mode, byte[] data, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, KEY, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
