/*
 * Callback receiving the number of records after each completed call log load.
 */
package app.calllog.listener;

public interface CallCountListener {
  void onCountChanged(int logResults);
}
