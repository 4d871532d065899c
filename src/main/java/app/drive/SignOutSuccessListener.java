/*
 * After sign-out succeeds, clears the progress dialog and then resets the activity's signed-in
 * state through clearSignedIn.
 */
package app.drive;

import com.google.android.gms.tasks.OnSuccessListener;

public class SignOutSuccessListener implements OnSuccessListener<Void> {
    public final DriveActivityBase activity;

    public SignOutSuccessListener(DriveActivityBase owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(Void aVoid) {
        activity.dismissProgressDialog();
        activity.clearSignedIn();
    }
}
