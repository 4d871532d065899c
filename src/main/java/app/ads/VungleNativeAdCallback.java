package app.ads;

import com.vungle.warren.PlayAdCallback;

/**
 * Play callback for the native ad. An error counts as no fill: the callback asks the next network.
 */
public class VungleNativeAdCallback implements PlayAdCallback {

    public final VungleLoadAdCallback loadCallback;

    public VungleNativeAdCallback(VungleLoadAdCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdEnd(String id, boolean b, boolean b1) {
    }

    @Override
    public void onAdStart(String id) {
    }

    @Override
    public void onError(String message, Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + message + " message " + throwable.getLocalizedMessage());
        loadCallback.initCallback.adsUtils.callback.onAdFailed();
    }
}
