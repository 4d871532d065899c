/*
 * Failure end for the download path: clears the progress dialog, prints the trace and shows the
 * exception message. It finishes the activity only when finishOnDone is set.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

public class FinishOnFailureListener implements OnFailureListener {
    public final DriveActivityBase activity;
    public final boolean finishOnDone;

    public FinishOnFailureListener(DriveActivityBase owner, boolean finishOnDone) {
        activity = owner;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgressDialog();
        e.printStackTrace();
        activity.showShortToast(e.getMessage());
        if (finishOnDone) {
            activity.finish();
        }
    }
}
