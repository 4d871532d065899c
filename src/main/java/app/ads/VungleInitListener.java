package app.ads;

import com.vungle.warren.InitCallback;

/**
 * Vungle init callback. Errors are printed and count as no fill; success and auto-cache events do
 * nothing.
 */
public class VungleInitListener implements InitCallback {

    VungleAdsUtils utils;

    public VungleInitListener(VungleAdsUtils utils){
        this.utils = utils;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + throwable.getLocalizedMessage());
        utils.callback.onAdFailed();
    }

    @Override
    public void onAutoCacheAdAvailable(String s) {

    }
}
