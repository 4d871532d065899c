// Stand-in for com.google.android.gms.drive.OpenFileActivityOptions (play-services-drive, not served): options of the Drive file picker.
package com.google.android.gms.drive;

public class OpenFileActivityOptions {
    public final DriveId startFolder;

    OpenFileActivityOptions(DriveId startFolder) {
        this.startFolder = startFolder;
    }

    /**
     * Only a start folder is kept; Drive's builder also takes a title, MIME types and a selection
     * filter.
     */
    public static class Builder {
        private DriveId startFolder;

        public Builder setActivityStartFolder(DriveId folder) {
            startFolder = folder;
            return this;
        }

        public OpenFileActivityOptions build() {
            return new OpenFileActivityOptions(startFolder);
        }
    }
}
