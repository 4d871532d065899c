// Stand-in for com.google.android.gms.drive.query.Filter (play-services-drive, not served): one condition of a Drive query.
package com.google.android.gms.drive.query;

public class Filter {
    public final SearchableField field;
    public final String value;

    Filter(SearchableField field, String value) {
        this.field = field;
        this.value = value;
    }
}
