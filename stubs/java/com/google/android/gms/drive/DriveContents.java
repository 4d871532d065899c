// Stand-in for com.google.android.gms.drive.DriveContents (play-services-drive, not served): the contents of a Drive file.
package com.google.android.gms.drive;

import java.io.InputStream;
import java.io.OutputStream;

public interface DriveContents {
    InputStream getInputStream();

    OutputStream getOutputStream();
}
