/*
 * Play callback for VungleAdsUtils.showAd. Start and end events are ignored, and errors are only
 * printed, so a failed play reaches no callback.
 */
package app.ads;

import com.vungle.warren.PlayAdCallback;

public class VunglePlayListener implements PlayAdCallback {

    VungleAdsUtils utils;

    public VunglePlayListener(VungleAdsUtils utils){
        this.utils = utils;
    }

    @Override
    public void onAdStart(String s) {

    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {

    }

    @Override
    public void onError(String s, Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + throwable.getLocalizedMessage());
    }
}
