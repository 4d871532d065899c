/*
 * A synchronized list of threads with two helpers: a count, and a comma-separated list of names
 * used for logging.
 */
package callerid;

import java.util.Vector;

/**
 * The runner threads that the caller-ID chain handlers have started and not yet seen end.
 */
public class ThreadPool extends Vector<Thread> {

    /**
     * Vector's own methods lock on this same object, so the count matches what other synchronized
     * callers see.
     */
    public synchronized int getCount() {
        return size();
    }

    /** Names of the threads, for the log. */
    public synchronized String describe() {
        StringBuilder sb = new StringBuilder();
        // Holding this object's lock for the whole loop blocks the vector's adds and removes
        // meanwhile, so the iteration cannot hit a concurrent change. An empty pool gives "".
        for (Thread t : this) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(t.getName());
        }
        return sb.toString();
    }
}
