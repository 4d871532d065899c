/*
 * Search callback given to the manual search; it keeps the fragment reference, and its start,
 * failure and shown callbacks have empty bodies.
 */
package app.recordings.list;

import com.calldorado.manual_search.CDOSearchProcessListener;

public class SearchProcessListener implements CDOSearchProcessListener {

    public final LocatorFragment locator;

    public SearchProcessListener(LocatorFragment locator) {
        this.locator = locator;
    }

    @Override
    public void onSearchStarted() {}

    @Override
    public void onSearchFailed(String responseText) {}

    @Override
    public void onSearchShown() {}

}
