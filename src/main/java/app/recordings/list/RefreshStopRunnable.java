/*
 * Hides the fragment's swipe-refresh spinner; RefreshStartRunnable is the counterpart that shows
 * it.
 */
package app.recordings.list;

public class RefreshStopRunnable implements Runnable {
    public final RecordingListFragment fragment;

    public RefreshStopRunnable(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecordingListFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
