// Stand-in for com.google.android.gms.drive.DriveId (play-services-drive, not served): the id of a file or folder in the local Drive folder.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public final class DriveId implements Parcelable {
    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    final String id;

    DriveId(String id) {
        this.id = id;
    }

    /**
     * Either conversion works for any id, while the library throws IllegalStateException when the
     * id is of the other kind.
     */
    public DriveFile asDriveFile() {
        return new Resource(id);
    }

    public DriveFolder asDriveFolder() {
        return new Resource(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
    }

    /** A file or folder of the local Drive, known by its id. */
    static final class Resource implements DriveFile, DriveFolder {
        final String id;

        Resource(String id) {
            this.id = id;
        }
    }
}
