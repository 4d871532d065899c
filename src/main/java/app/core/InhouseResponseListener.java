/*
 * On a successful in-house ad reply, passes the reply text to a new AppHandler to request an ad,
 * giving the promo screen as both first and third argument. Failures are only logged.
 */
package app.core;

import app.ads.model.AppHandler;
import app.adshandler.FullPagePromo;
import app.api.ResponseListener;

public class InhouseResponseListener implements ResponseListener {
    public final FullPagePromo promo;

    public InhouseResponseListener(FullPagePromo c) {
        promo = c;
    }

    @Override
    public void onSuccess(Object obj, int objType, boolean success) {
        System.out.println("here is the response of INHOUSE " + obj);
        new AppHandler().requestAd(promo, obj.toString(), promo);
    }

    @Override
    public void onFailure(String msg, int type) {
        System.out.println("here is the onerr " + msg);
    }
}
