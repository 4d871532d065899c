/*
 * If the Drive file query fails, clears the fragment's loading state and progress dialog so the
 * list stops waiting; no error is shown.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

public class ListFailureListener implements OnFailureListener {
    public final DriveFileListFragment fragment;

    public ListFailureListener(DriveFileListFragment owner) {
        fragment = owner;
    }

    @Override
    public void onFailure(Exception e) {
        DriveFileListFragment.hideLoadingState(fragment);
        DriveFileListFragment.dismissProgressOf(fragment);
    }
}
