/*
 * Routes every ad call from the screens into AdWaterfall requests. View methods return a
 * LinearLayout at once and let the waterfall fill it later; full-screen methods either show an ad
 * or park one in the static ready slot. The ready slot links the calls: loadFullAd and loadAds
 * park a loaded ad there, and showAd takes it out. Every ad method first checks
 * AdSettings.isAdEnabled and stops early when it is true.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdMobAds;
import app.ads.model.AdSettings;

/**
 * The screens' one door to ads. Each request goes down the networks that the master config gives
 * for its placement (AdWaterfall); each view method hands back the container that an ad fills, and
 * when no ad comes the container stays empty and the screen goes on as it is. A paid plan
 * (AdSettings.isAdEnabled) gets no ads: empty containers, no full-screen ad, and a load that
 * reports failure at once.
 */
public class AdHelper {
    /**
     * Made on first use from the application context, so it does not hold a screen that may close.
     */
    private static AdMobAds adMobAds;
    /** The full-screen ad that a load brought and no screen has shown yet. */
    public static AdWaterfall.Step ready;

    /** Told whether a full-screen ad that a screen waits for has loaded. */
    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    /** The app's one holder of AdMob's full-screen ads, so that an ad loaded on one screen shows on the next. */
    public static AdMobAds getAdMobAds(Context context) {
        if (adMobAds == null) {
            adMobAds = new AdMobAds(context.getApplicationContext());
        }
        return adMobAds;
    }

    private static boolean isPaid(Activity activity) {
        return AdSettings.isAdEnabled(activity);
    }

    /**
     * On the paid path the callback hears onAdFailed before this returns; otherwise it hears the
     * waterfall's answer later, with the ad parked in ready rather than shown.
     */
    public void loadFullAd(Activity activity, AdLoadCallback callback) {
        if (isPaid(activity)) {
            callback.onAdFailed();
            return;
        }
        new AdWaterfall(activity, AdSettings.fullAds, null, callback, false).askNext();
    }

    /** Shows the full-screen ad loaded at launch, or the first that comes. */
    public void handleLaunch(Activity activity) {
        showAd(activity, true);
    }

    /** Leaves the screen that the user backs out of; no exit ad is shown before it. */
    public void handleExit(Activity activity) {
        activity.finish();
    }

    /** Shows the full-screen ad that a load brought, else the first that the networks give now. */
    public void showAd(Activity activity, boolean force) {
        if (isPaid(activity)) {
            return;
        }
        // The ad is taken and the slot cleared before showing, so a parked ad is shown at most
        // once.
        AdWaterfall.Step loaded = ready;
        ready = null;
        if (loaded != null) {
            loaded.show(activity);
        } else {
            new AdWaterfall(activity, AdSettings.fullAds, null, null, true).askNext();
        }
    }

    /** Loads a full-screen ad for a later showAd, unless one is ready. */
    public void loadAds(Activity activity, boolean force) {
        // With an ad already parked nothing is loaded, so repeated calls do not replace it.
        if (!isPaid(activity) && ready == null) {
            new AdWaterfall(activity, AdSettings.fullAds, null, null, false).askNext();
        }
    }

    public View createAdView(Activity activity) {
        return createBannerView(activity);
    }

    public View createView(Activity activity) {
        return createNativeLargeView(activity);
    }

    public View createBannerView(Activity activity) {
        return view(activity, AdSettings.topBanner);
    }

    public View createNativeLargeView(Activity activity) {
        return view(activity, AdSettings.nativeLarge);
    }

    public View createNativeView(Activity activity) {
        return view(activity, AdSettings.nativeMedium);
    }

    /**
     * The container is returned empty; for a paid plan it stays empty, else the waterfall adds the
     * ad view once a network answers.
     */
    private static View view(Activity activity, String placement) {
        LinearLayout container = new LinearLayout(activity);
        if (!isPaid(activity)) {
            new AdWaterfall(activity, placement, container, null, false).askNext();
        }
        return container;
    }
}
