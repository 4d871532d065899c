/*
 * Handles a tap on a campaign view by opening the campaign's url or deeplink in the given activity
 * through the manager's CacheStore.
 */
package app.dashboard;

import android.app.Activity;
import android.view.View;

import app.dashboard.model.Campaign;

public class CampaignClickListener implements View.OnClickListener {
    public final DashboardManager manager;
    public final Campaign campaign;
    public final Activity activity;
    public CampaignClickListener(DashboardManager manager, Campaign campaign, Activity activity){
        this.manager = manager;
        this.campaign = campaign;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type matching ignores case. Any other type, including ADS, makes the tap do nothing, and
        // a null type throws.
        if(campaign.type.equalsIgnoreCase("URL")){
            DashboardManager.getStore(manager).openUrl(activity,campaign.url);

        }else if(campaign.type.equalsIgnoreCase("DEEPLINK")){
            DashboardManager.getStore(manager).openDeeplink(activity,campaign.deeplink);
        }
    }
}
