// Stand-in for com.google.android.gms.drive.DriveId (play-services-drive, not served).
package com.google.android.gms.drive;

public abstract class DriveId {
    public abstract DriveFile asDriveFile();

    public abstract DriveFolder asDriveFolder();
}
