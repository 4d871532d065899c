/*
 * Launches the IntentSender produced by the previous task for a result with request code 1; the
 * activity's result handler must match that code.
 */
package app.drive;

import android.content.IntentSender;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class IntentSenderContinuation implements Continuation<IntentSender, Void> {
    public final DriveActivityBase activity;

    public IntentSenderContinuation(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public Void then(Task<IntentSender> task) throws Exception {
        activity.startIntentSenderForResult(task.getResult(), 1, null, 0, 0, 0);
        return null;
    }
}
