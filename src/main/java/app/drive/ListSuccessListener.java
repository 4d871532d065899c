/*
 * Passes the query's metadata buffer to the fragment, which builds list rows from it on a
 * background task.
 */
package app.drive;

import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class ListSuccessListener implements OnSuccessListener<MetadataBuffer> {
    public final DriveFileListFragment fragment;

    public ListSuccessListener(DriveFileListFragment owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess(MetadataBuffer metadataBuffer) {
        DriveFileListFragment.loadBuffer(fragment, metadataBuffer);
    }
}
