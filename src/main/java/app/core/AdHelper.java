package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdMobAds;
import app.ads.NativeAdsHelper;
import app.ads.model.AdSettings;

/**
 * The screens' one door to ads (AdMob, app.ads). Each view method hands back the container that an
 * ad fills; when no ad comes the container stays empty and the screen goes on as it is. A paid plan
 * (AdSettings.isAdEnabled) gets no ads: empty containers, no full-screen ad, and a load that
 * reports failure at once.
 */
public class AdHelper {
    private static AdMobAds adMobAds;

    /** Told whether a full-screen ad that a screen waits for has loaded. */
    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    /** The app's one holder of full-screen ads, so that an ad loaded on one screen shows on the next. */
    public static AdMobAds getAdMobAds(Context context) {
        if (adMobAds == null) {
            adMobAds = new AdMobAds(context.getApplicationContext());
        }
        return adMobAds;
    }

    private static boolean isPaid(Activity activity) {
        return AdSettings.isAdEnabled(activity);
    }

    public void loadFullAd(Activity activity, AdLoadCallback callback) {
        if (isPaid(activity)) {
            callback.onAdFailed();
            return;
        }
        getAdMobAds(activity).loadFullAd(activity.getApplicationContext(), AdSettings.admobFullAdId, 2, true, callback);
    }

    /** Shows the full-screen ad loaded at launch, if it came. */
    public void handleLaunch(Activity activity) {
        showAd(activity, true);
    }

    /** Leaves the screen that the user backs out of; no exit ad is shown before it. */
    public void handleExit(Activity activity) {
        activity.finish();
    }

    /** Shows a loaded full-screen ad, if any, and loads the next. */
    public void showAd(Activity activity, boolean force) {
        if (!isPaid(activity)) {
            getAdMobAds(activity).showFullAd(activity.getApplicationContext(), AdSettings.admobFullAdId);
        }
    }

    /** Loads a full-screen ad for a later showAd, unless one is ready. */
    public void loadAds(Activity activity, boolean force) {
        AdMobAds ads = getAdMobAds(activity);
        if (!isPaid(activity) && (ads.firstInterstitial == null || !ads.firstInterstitial.isLoaded())) {
            ads.loadFullAd(activity.getApplicationContext(), AdSettings.admobFullAdId, 2, false, null);
        }
    }

    public View createAdView(Activity activity) {
        return createBannerView(activity);
    }

    public View createView(Activity activity) {
        return createNativeLargeView(activity);
    }

    public View createBannerView(Activity activity) {
        return isPaid(activity) ? new LinearLayout(activity) : new AdMobAds(activity).createBanner(activity, AdSettings.bannerAdUnitId);
    }

    public View createNativeLargeView(Activity activity) {
        return isPaid(activity) ? new LinearLayout(activity) : new NativeAdsHelper().loadNativeAds(activity, AdSettings.prNativeAd, true);
    }

    public View createNativeView(Activity activity) {
        return isPaid(activity) ? new LinearLayout(activity) : new NativeAdsHelper().loadNativeAds(activity, AdSettings.defaultNativeAd, false);
    }
}
