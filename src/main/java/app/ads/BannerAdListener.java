package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Banner ad events. Only a failed load does anything, and it just prints the error code.
 */
public class BannerAdListener extends AdListener {

    public final AdMobAds adMobAds;

    public BannerAdListener(AdMobAds adMobAds) {
        this.adMobAds = adMobAds;
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * Failures are printed and handed on to the banner's callback, which asks the next network.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        System.out.println("AdMobAds.onAdFailedToLoad banner " + errorCode);
        adMobAds.bannerCallback.onAdFailed();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
