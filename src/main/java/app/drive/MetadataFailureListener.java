/*
 * Failure handler for a metadata fetch. It shows a fixed toast and, when finishAfter was set,
 * closes the activity; it does not log the exception.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

public class MetadataFailureListener implements OnFailureListener {
    public final DriveActivityBase activity;
    public final boolean finishAfter;

    public MetadataFailureListener(DriveActivityBase activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        activity.showShortToast("Unable to retrieve metadata");
        if (finishAfter) {
            activity.finish();
        }
    }
}
