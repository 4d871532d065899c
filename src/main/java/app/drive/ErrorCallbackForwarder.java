/*
 * Turns a failed Drive task into onError on a transfer callback, passing only the exception
 * message. A null callback is allowed and makes it ignore the failure.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

public class ErrorCallbackForwarder implements OnFailureListener {
    public final DriveActivityBase activity;
    public final DriveActivityBase.DriveTransferCallback callback;

    public ErrorCallbackForwarder(DriveActivityBase owner, DriveActivityBase.DriveTransferCallback callback) {
        activity = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }
}
