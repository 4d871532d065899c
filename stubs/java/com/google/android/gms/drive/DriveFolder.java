// Stand-in for com.google.android.gms.drive.DriveFolder (play-services-drive, not served).
package com.google.android.gms.drive;

public interface DriveFolder {
}
