package app.ads;

import com.vungle.warren.PlayAdCallback;

import app.ads.model.AdSettings;

/**
 * Play callback for the native ad. It falls back to an AdMob rectangle if the native ad errors.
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
        // The AdMob helper is created lazily, once, and kept on the utils object for later
        // fallbacks.
        if (VungleAdsUtils.getAdMobAds(loadCallback.initCallback.adsUtils) == null) {
            VungleAdsUtils.setAdMobAds(loadCallback.initCallback.adsUtils, new AdMobAds(loadCallback.initCallback.activity));
        }

        // The fallback banner goes into the same layout that holds the native ad.
        loadCallback.initCallback.layout.addView(VungleAdsUtils.getAdMobAds(loadCallback.initCallback.adsUtils).createRectBanner(loadCallback.initCallback.activity, AdSettings.rectAdUnitId, "From Vungle"));
    }
}
