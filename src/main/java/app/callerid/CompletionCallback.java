package app.callerid;

/**
 * Callback for when a completion has been done
 */
public interface CompletionCallback {

    /**
     * Called once the completion has finished.
     */
    void onCompleted();
}
