// Stand-in for com.google.android.gms.drive.Metadata (play-services-drive, not served): a Drive file's metadata, as the local Drive folder stores it.
package com.google.android.gms.drive;

import java.util.Properties;

public final class Metadata {
    static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    private final DriveId driveId;
    /** title, mimeType, parent and modifiedDate, keyed by the names of the query fields. */
    final Properties properties;
    private final long fileSize;

    Metadata(DriveId driveId, Properties properties, long fileSize) {
        this.driveId = driveId;
        this.properties = properties;
        this.fileSize = fileSize;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return properties.getProperty("title");
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isFolder() {
        return FOLDER_MIME_TYPE.equals(properties.getProperty("mimeType"));
    }
}
