// Stand-in for com.google.android.gms.drive.Metadata (play-services-drive, not served): a Drive file's metadata.
package com.google.android.gms.drive;

public abstract class Metadata {
    public abstract DriveId getDriveId();

    public abstract String getTitle();

    public abstract long getFileSize();

    public abstract boolean isFolder();
}
