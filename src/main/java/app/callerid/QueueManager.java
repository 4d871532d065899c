/*
 * Keeps one lazily created, shared pool of AesCipher objects. obtain builds the instance on first
 * use and borrows a cipher for a password, salt and IV, and enqueue returns a cipher to its
 * password's queue.
 */
package app.callerid;

import java.util.Queue;

public final class QueueManager extends ObjectPool {
    public static QueueManager instance;

    /**
     * instance is set only inside obtain, so enqueue relies on obtain having run first.
     */
    public static void enqueue(AesCipher cipher) {
        ObjectPool pool = instance;
        String password = cipher.getPassword();
        ((Queue) pool.pools.get(password)).offer(cipher);
    }

    public static synchronized AesCipher obtain(String password, byte[] salt, byte[] iv) {
        if (instance == null) {
            instance = new QueueManager();
        }

        return (AesCipher) instance.acquire(password, salt, iv);
    }

    @Override
    public final void resetItem(Object item, byte[] iv) {
        AesCipher.initCipher((AesCipher) item, iv, 2);
    }

    @Override
    public final Object createItem(String password, byte[] salt, byte[] iv) {
        return AesCipher.create(password, salt, iv, 2);
    }
}
