/*
 * Keeps AesCipher objects in one lazily created shared pool. obtain creates the singleton on first
 * use and asks the inherited acquire for a cipher, which is given creation and re-initialisation
 * with mode 1 through the two overrides. recycle returns a cipher to the queue kept under its
 * password.
 */
package app.callerid;

import java.util.Queue;

public final class CipherPool extends ObjectPool {
    public static CipherPool instance;

    @Override
    public final void resetItem(Object item, byte[] iv) {
        AesCipher.initCipher((AesCipher) item, iv, 1);
    }

    @Override
    public final Object createItem(String password, byte[] salt, byte[] iv) {
        return AesCipher.create(password, salt, iv, 1);
    }

    public static synchronized AesCipher obtain(String password, byte[] salt, byte[] iv) {
        if (instance == null) {
            instance = new CipherPool();
        }
        return (AesCipher) instance.acquire(password, salt, iv);
    }

    /**
     * Call this only after obtain has run for the same password, because it reads instance and the
     * queue stored under that password without checking either.
     */
    public static void recycle(AesCipher cipher) {
        ObjectPool pool = instance;
        String password = cipher.getPassword();
        ((Queue) pool.pools.get(password)).offer(cipher);
    }
}
