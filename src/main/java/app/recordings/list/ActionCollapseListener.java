/*
 * Reacts to a menu item's action view opening and closing. Closing reloads the recordings sorted
 * by RECENT_CALL. Both handlers return true, so the item is allowed to expand and to collapse.
 */
package app.recordings.list;

import android.view.MenuItem;

import app.constants.CallFilter;

public class ActionCollapseListener implements MenuItem.OnActionExpandListener {
    public final RecordingListFragment fragment;

    public ActionCollapseListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        RecordingListFragment.invokeLoadSorted(fragment, CallFilter.RECENT_CALL);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }
}
