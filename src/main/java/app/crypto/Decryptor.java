/*
 * Decodes the Base64 text with Android's Base64; text that is not valid Base64 makes decode throw,
 * which decrypt passes on.
 */
package app.crypto;

import android.util.Base64;

/**
 * Turns the data field of the campaign server's answer back into bytes. The code names no key or
 * cipher for it, so only the Base64 text form that binary data takes inside JSON is undone.
 */
public class Decryptor {

    public byte[] decrypt(String data) throws Exception {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
