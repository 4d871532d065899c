// Stand-in for com.google.android.gms.drive.DriveFile (play-services-drive, not served).
package com.google.android.gms.drive;

public interface DriveFile {
    int MODE_READ_ONLY = 268435456;
}
