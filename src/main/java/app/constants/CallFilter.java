/*
 * Four fixed values; ActionCollapseListener passes RECENT_CALL to invokeLoadSorted when search
 * collapses.
 */
package app.constants;

public enum CallFilter {
    RECENT_CALL, OLDEST_CALL, ONLY_RECEIVED_CALL, ONLY_DIALED_CALL
}
