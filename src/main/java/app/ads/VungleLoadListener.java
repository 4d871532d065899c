package app.ads;

import com.vungle.warren.LoadAdCallback;

/**
 * Load callback used by VungleAdsUtils.loadAd: tells the utils' callback whether the ad came.
 * Failures are printed with the placement id.
 */
public class VungleLoadListener implements LoadAdCallback {

    VungleAdsUtils utils;

    public VungleLoadListener(VungleAdsUtils utils){
        this.utils = utils;
    }

    @Override
    public void onAdLoad(String s) {
        utils.callback.onAdLoaded();
    }

    @Override
    public void onError(String s, Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + s + " " + throwable.getLocalizedMessage());
        utils.callback.onAdFailed();
    }
}
