/*
 * A plain data holder with public fields; nothing here checks that type or adType holds one of the
 * listed values.
 */
package app.dashboard.model;

/**
 * One campaign of the server's answer. type is "URL", "DEEPLINK" or "ADS"; adType ("BANNER",
 * "N_L", "N_M", "N_S") picks the ad view of an ADS campaign. Lower priority comes first.
 */
public class Campaign {
    public String type;
    public String url;
    public String deeplink;
    public String imageUrl;
    public String adType;
    public boolean featured;
    public int priority;
}
