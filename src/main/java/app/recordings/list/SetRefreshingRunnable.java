/*
 * Turns on the fragment's swipe-refresh spinner when run, for posting to a view or handler.
 */
package app.recordings.list;

public class SetRefreshingRunnable implements Runnable {
    public final RecordingListFragment fragment;

    public SetRefreshingRunnable(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getSwipeRefresh().setRefreshing(true);
    }
}
