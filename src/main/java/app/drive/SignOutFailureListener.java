/*
 * On a failed sign-out, clears the progress dialog and shows a fixed toast; the signed-in state is
 * left as it was.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

public class SignOutFailureListener implements OnFailureListener {
    public final DriveActivityBase activity;

    public SignOutFailureListener(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgressDialog();
        activity.showShortToast("Error In Sigh Out");
    }
}
