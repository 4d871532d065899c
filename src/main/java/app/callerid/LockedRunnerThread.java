/*
 * Runs a subclass's runTask on its own thread. When sync was requested, it first waits on the
 * monitor of ChainHandler.searchLock for as long as ChainHandler.isReady stays set. The task then
 * runs while that monitor is held, so threads of this kind run their tasks one at a time.
 * Interrupting also calls the subclass's onInterrupt hook and ends the wait.
 */
package app.callerid;

import com.calldorado.android.CalldoradoLogger;

public abstract class LockedRunnerThread extends Thread
{
    public static final String TAG = LockedRunnerThread.class.getSimpleName();
    /**
     * Copied from the constructor's sync flag. When false, the wait is skipped.
     */
    public boolean waitEnabled = false;

    public final String logTag;
    public final String threadName;

    public LockedRunnerThread(String threadName, boolean sync)
    {
        // For example, threadName "sync" gives the tag "LockedRunnerThread as sync".
        this.logTag = TAG + " as " + threadName;
        CalldoradoLogger.debug(logTag, "Creating thread");

        this.threadName = threadName;
        waitEnabled = sync;
    }

    @Override
    public void interrupt()
    {
        super.interrupt();
        CalldoradoLogger.info(logTag, "Interrupting");
        onInterrupt();
    }

    /**
     * Called after the interrupt flag is set, including when a wait is cut short.
     */
    public abstract void onInterrupt();

    public abstract void runTask();

    public final String getLabel()
    {
        return threadName;
    }

    @Override
    public void run()
    {
        // Thread.run does nothing here, because the thread is built without a Runnable.
        super.run();
        CalldoradoLogger.debug(logTag, "Lock - locked=" + com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.isLocked() + ", holdCount=" + com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.getHoldCount()
                + ", isFair=" + com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.isFair() + ", tryLock=" + com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.tryLock() + ", queueLength=" + com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.getQueueLength());
        // The tryLock() in the log above can take the lock. This releases one hold so the thread
        // does not keep it.
        if (com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.isHeldByCurrentThread()) {
            com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.unlock();
        }
        CalldoradoLogger.debug(logTag, "searchRequestActive=" + com.calldorado.android.actionreceiver.chain.ChainHandler.isReady + ", isInterrupted=" + isInterrupted());

        // Takes only the object's monitor, not the lock itself. A notify on this same object wakes
        // the wait.
        synchronized (com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock) {
            CalldoradoLogger.debug(logTag, "Synchronized with lock");
            // Block until the active search request finishes, unless waiting is disabled
            while (com.calldorado.android.actionreceiver.chain.ChainHandler.isReady && !isInterrupted() && waitEnabled) {
                try {
                    CalldoradoLogger.debug(logTag, "Waiting...");
                    com.calldorado.android.actionreceiver.chain.ChainHandler.searchLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Sets the interrupt flag again, since the exception cleared it. The loop test
                    // then fails and runTask runs next.
                    interrupt();
                }
            }

            CalldoradoLogger.debug(logTag, " runner() called");
            // Runs inside the synchronized block, so other threads that synchronize on the lock
            // wait until it returns.
            runTask();
        }
    }

    @Override
    public synchronized void start()
    {
        CalldoradoLogger.debug(logTag, "Starting thread");
        super.start();
    }
}
