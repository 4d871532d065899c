// Stand-in for com.google.android.gms.drive.DriveResourceClient (play-services-drive, not served): each request fails, no Drive service here.
package com.google.android.gms.drive;

import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveResourceClient {
    DriveResourceClient() {
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<MetadataBuffer> listChildren(DriveFolder folder) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<MetadataBuffer> query(Query query) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<Metadata> getMetadata(DriveFile file) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<Void> openFile(DriveFile file, int mode, OpenFileCallback callback) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<Void> discardContents(DriveContents contents) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<Void> delete(DriveFile file) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<DriveContents> createContents() {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changeSet) {
        return Tasks.forException(Drive.unavailable());
    }
}
