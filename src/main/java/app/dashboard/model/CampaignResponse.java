/*
 * A plain data holder; message and isStatic are text, not enums or booleans, and every field stays
 * null unless the parser fills it.
 */
package app.dashboard.model;

import java.util.List;

/**
 * The decrypted campaign response. message is "success" for a usable answer; isStatic "true"
 * keeps the dashboard in static mode.
 */
public class CampaignResponse {
    public String message;
    public String isStatic;
    public List<Campaign> campaigns;
    public List<BannerItem> bannerItems;
    public List<DashboardItem> dashboardItems;
    public Features features;
}
