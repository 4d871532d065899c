/*
 * Sets refreshing to true on the swipe-refresh view of the fragment that the scan task's reference
 * points to.
 */
package app.recordings.list;

public class RefreshStartRunnable implements Runnable {
    public final RecordingListFragment.ScanStorageTask task;

    public RefreshStartRunnable(RecordingListFragment.ScanStorageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RecordingListFragment.getSwipeRefresh(RecordingListFragment.ScanStorageTask.getActivityRef(task).get()).setRefreshing(true);
    }
}
