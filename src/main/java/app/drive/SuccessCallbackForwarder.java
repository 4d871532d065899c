/*
 * Turns a successful Void Drive task into onSuccess on a transfer callback. It is the counterpart
 * of ErrorCallbackForwarder and, like it, ignores a null callback.
 */
package app.drive;

import com.google.android.gms.tasks.OnSuccessListener;

public class SuccessCallbackForwarder implements OnSuccessListener<Void> {
    public final DriveActivityBase activity;
    public final DriveActivityBase.DriveTransferCallback callback;

    public SuccessCallbackForwarder(DriveActivityBase owner, DriveActivityBase.DriveTransferCallback callback) {
        activity = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
