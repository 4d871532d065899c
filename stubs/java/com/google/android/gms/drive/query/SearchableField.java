// Stand-in for com.google.android.gms.drive.query.SearchableField (play-services-drive, not served): fields a Drive query filters on.
package com.google.android.gms.drive.query;

public class SearchableField {
    public static final SearchableField MIME_TYPE = new SearchableField("mimeType");

    public final String name;

    private SearchableField(String name) {
        this.name = name;
    }
}
