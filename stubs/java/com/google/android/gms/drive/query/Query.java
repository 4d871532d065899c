// Stand-in for com.google.android.gms.drive.query.Query (play-services-drive, not served).
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class Query {
    public final SortOrder sortOrder;
    public final List<Filter> filters;

    Query(SortOrder sortOrder, List<Filter> filters) {
        this.sortOrder = sortOrder;
        this.filters = filters;
    }

    public static class Builder {
        private SortOrder sortOrder;
        private final List<Filter> filters = new ArrayList<>();

        public Builder setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(sortOrder, filters);
        }
    }
}
