/*
 * Success handler for a metadata query. It replaces the activity's file list with each Metadata
 * entry from the buffer, then calls runShareFilesToFolder for the parent folder. A null buffer
 * leaves the previous list as it was, and sharing still goes ahead.
 */
package app.drive;

import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class MetadataListener implements OnSuccessListener<MetadataBuffer> {
    public final GoogleDriveShareActivity activity;
    public final DriveFolder parentFolder;

    public MetadataListener(GoogleDriveShareActivity activity, DriveFolder parentFolder) {
        this.activity = activity;
        this.parentFolder = parentFolder;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(MetadataBuffer metadataBuffer) {
        if (metadataBuffer != null) {
            // A fresh list is installed before filling, so entries from an earlier query are not
            // mixed with this one.
            GoogleDriveShareActivity.setFiles(activity, new ArrayList());
            for (Metadata metadata : metadataBuffer) {
                GoogleDriveShareActivity.getFiles(activity).add(metadata);
            }
        }
        GoogleDriveShareActivity.runShareFilesToFolder(activity, parentFolder);
    }
}
