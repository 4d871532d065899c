package app.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppShowListener implements AdEventListener {

    /**
     * The instance of Holder object with callbacks
     */
    public final StartAppAdController controller;

    /**
     * The instance of StartAppAd
     */
    public final StartAppAd startAppAd;

    /**
     * Constructor with callback-holder 'controller'
     *
     * @param controller Controller with callbacks
     * @param startAppAd The ad to show once received
     */
    public StartAppShowListener(StartAppAdController controller, StartAppAd startAppAd) {
        this.controller = controller;
        this.startAppAd = startAppAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Shows the StartAppAd given at construction; the Ad argument is not used.
        startAppAd.showAd(); // Show ad on successful reception
    }

    /**
     * A failed load shows nothing and has no fallback.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad) {

    }
}
