/*
 * A plain data holder whose single field orders the banners.
 */
package app.dashboard.model;

/**
 * A banner of the server's answer; lower priority comes first.
 */
public class BannerItem {
    public int priority;
}
