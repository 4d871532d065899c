package app.adshandler;

import android.app.Activity;

import app.ads.model.AppHandler;

/**
 * The full-page in-house promo: told its ad by AppHandler (InhouseResponseListener), opens the
 * ad's link on a tap (PromoClickListener) and closes (FinishOnClickListener).
 */
public class FullPagePromo extends Activity implements AppHandler.AdLoaderListener {
    public String actionUrl;

    public static String getActionUrl(FullPagePromo promo) {
        return promo.actionUrl;
    }

    @Override
    public void onLoaded(String imageUrl, String clickUrl) {
        actionUrl = clickUrl;
    }
}
