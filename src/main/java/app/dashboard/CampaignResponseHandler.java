/*
 * Passes the text of the campaign request's answer to the manager's parseResponse. On error it
 * parses value.txt from the manager's CacheStore instead, so a failed request still parses stored
 * data.
 */
package app.dashboard;

import app.Logger;

public class CampaignResponseHandler implements  ResponseCallback{
    public final DashboardManager manager;

    public CampaignResponseHandler(DashboardManager manager) {
        this.manager = manager;

    }

    @Override
    public void onSuccess(Object object, int requestId, boolean isEncrypt) {
        Logger.print("response campaign OK "+object.toString());
        DashboardManager.parseCampaigns(manager,object.toString());
    }

    @Override
    public void onError(String message, int requestId) {
        Logger.print("response campaign ERROR "+message);
        DashboardManager.parseCampaigns(manager,DashboardManager.getStore(manager).readFile("value.txt"));
    }
}
