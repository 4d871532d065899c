/*
 * Groups a URL, a data source and a match string into one value. The constructor sets all three,
 * getters read them back, and toString prints all three in one line for logging.
 */
package com.calldorado.android.service.scrapping;

public final class ScrappingEntry {
    public String url;
    public String dataSource;
    public String matchString;

    public ScrappingEntry(String url, String dataSource, String matchString) {
        this.url = url;
        this.dataSource = dataSource;
        this.matchString = matchString;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getDataSource() {
        return this.dataSource;
    }

    public final String getMatchString() {
        return this.matchString;
    }

    @Override
    public final String toString() {
        return "ScrappingEntry { url = '" + this.url + "', dataSource = '" + this.dataSource + "', matchString = '" + this.matchString + "'}\n";
    }
}
