// Stand-in for com.google.android.gms.drive.query.SortableField (play-services-drive, not served): fields a Drive query sorts on.
package com.google.android.gms.drive.query;

public class SortableField {
    public static final SortableField MODIFIED_DATE = new SortableField("modifiedDate");

    public final String name;

    private SortableField(String name) {
        this.name = name;
    }
}
