// Stand-in for com.google.android.gms.drive.query.SortOrder (play-services-drive, not served).
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class SortOrder {
    public final List<SortableField> descending;

    SortOrder(List<SortableField> descending) {
        this.descending = descending;
    }

    public static class Builder {
        private final List<SortableField> descending = new ArrayList<>();

        public Builder addSortDescending(SortableField field) {
            descending.add(field);
            return this;
        }

        public SortOrder build() {
            return new SortOrder(descending);
        }
    }
}
