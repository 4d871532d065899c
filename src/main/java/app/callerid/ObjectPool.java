/*
 * Keeps a queue of reusable items for each id. acquire takes an item from that id's queue and
 * resets it with the key, or has the subclass create one when the queue is empty.
 */
package app.callerid;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ObjectPool<T> {

    public Map<String, Queue<T>> pools = null;

    public ObjectPool() {
        pools = new HashMap<String, Queue<T>>();
    }

    /**
     * Synchronized so that two callers cannot both create a queue for a new id and lose one of
     * them.
     */
    public synchronized final T acquire(String id, byte[] data, byte[] key) {
        Queue<T> dataPool = pools.get(id);
        if (dataPool == null) {
            dataPool = new ConcurrentLinkedQueue<T>();
            pools.put(id, dataPool);
        }
        T obj = dataPool.poll();
        if (obj == null) {
            obj = createItem(id, data, key);
        } else {
            resetItem(obj, key);
        }
        return obj;
    }

    public abstract T createItem(String id, byte[] data, byte[] key);

    public abstract void resetItem(T item, byte[] key);

}
