package app.dashboard.model;

/**
 * An item of the server's answer; kept as given.
 */
public class DashboardItem {
}
