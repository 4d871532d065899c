/*
 * When run, calls startAutoScroll(5 * 1000) on the pager that DashboardFragment.getViewPager
 * returns for the held fragment.
 */
package app.recordings.list;

public class TimeoutTask implements Runnable {
  public final DashboardFragment dashboardFragment;

  public TimeoutTask(DashboardFragment dashboardFragment) {
    this.dashboardFragment = dashboardFragment;
  }

  @Override public void run() {
    DashboardFragment.getViewPager(dashboardFragment).startAutoScroll(5 * 1000);
  }
}
