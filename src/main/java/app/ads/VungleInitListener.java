package app.ads;

import com.vungle.warren.InitCallback;

/**
 * Vungle init callback. Only errors are printed; success and auto-cache events do nothing.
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
    }

    @Override
    public void onAutoCacheAdAvailable(String s) {

    }
}
