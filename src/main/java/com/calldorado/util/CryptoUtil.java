/*
 * Encrypts with AES in CBC mode under a 128-bit key drawn once, when the class loads. seal writes
 * the IV followed by the ciphertext as Base64. decrypt expects that text already Base64-decoded,
 * one char per byte, splits off the 16-byte IV, and hands the rest to CryptoUtils. The key lives
 * only in memory, so after a process restart earlier sealed text cannot be opened.
 */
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
        // Sixteen random bytes make an AES-128 key.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        KEY = new SecretKeySpec(key, "AES");
    }

    /** A fresh random IV for {@link #encrypt}. */
    public static byte[] generateIv() {
        // CBC needs an unpredictable 16-byte IV for each message. A fresh IV each time makes equal
        // numbers encrypt to different bytes.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    /** The data encrypted with this IV; null on failure. */
    public static byte[] encrypt(byte[] data, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, iv);
    }

    /** A reply sealed for the own broadcast: Base64 of the IV followed by the encrypted text. */
    public static String seal(String text) throws java.io.UnsupportedEncodingException {
        byte[] iv = generateIv();
        byte[] sealed = encrypt(text.getBytes("UTF-8"), iv);
        // The layout is bytes 0 to 15 for the IV, then the ciphertext. A 5-byte text pads to one
        // 16-byte block, giving 32 bytes in total and 44 Base64 characters.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return EncodingUtil.encode(out);
    }

    /** What {@link #seal} sealed, given as EncodingUtil.decode gives it; null if it was not sealed in this process. */
    public static String decrypt(String sealed) throws java.io.UnsupportedEncodingException {
        // Sixteen chars or fewer leave no room for ciphertext after the IV, so null comes back
        // without any decryption attempt.
        if (sealed == null || sealed.length() <= 16) return null;
        // ISO-8859-1 maps each char back to exactly one byte, which undoes EncodingUtil.decode.
        byte[] data = sealed.getBytes("ISO-8859-1");
        return CryptoUtils.decrypt(java.util.Arrays.copyOfRange(data, 16, data.length), java.util.Arrays.copyOf(data, 16));
    }

    /**
     * Package-private so that CryptoUtils decrypts with the same key. Every failure, including bad
     * padding from a wrong key or IV, becomes null.
     */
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
