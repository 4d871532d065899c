/*
 * Clears the fragment's pull-to-refresh indicator; onCreateView posts it so it runs after layout.
 */
package app.blocklist.ui;

public class StopRefreshRunnable implements Runnable{
  public final CallLogFragment fragment;

  public StopRefreshRunnable(CallLogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.refreshLayout.setRefreshing(false);
  }
}
