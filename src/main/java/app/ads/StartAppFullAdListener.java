package app.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import app.Logger;

/**
 * Shows the ad as it comes; either way the controller's callback is told, and a failed load asks
 * the next network that the config gives.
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
        controller.callback.onAdLoaded();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        Logger.print("Startapp full ads on ads failure");
        controller.callback.onAdFailed();
    }
}
