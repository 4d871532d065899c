package app.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import app.Logger;
import app.ads.model.AdSettings;

/**
 * On a failed load it falls back to the AdMob full-screen ad for AdSettings.fullAdPlacement.
 */
public class StartAppFullAdListener implements AdEventListener {
    public final StartAppAdController controller;

    public StartAppFullAdListener(StartAppAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        Logger.print("Startapp full ads on ads success");
        controller.startAppAd.showAd();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        Logger.print("Startapp full ads on ads failure");
        // Fall back to the AdMob full-screen ad
        if (controller.fallbackLoader == null) {
            controller.fallbackLoader = new AdMobAds(controller.context);
        }
        controller.fallbackLoader.showFullAd(controller.context, AdSettings.fullAdPlacement);
    }
}
