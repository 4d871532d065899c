package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The screens' one door to ads. Each view method hands back the container that an ad fills; with
 * no ad network wired into this build the containers stay empty, full-screen ads are not shown and
 * a load reports failure at once, so the screens go on as they do when no ad arrives.
 */
public class AdHelper {

    /** Told whether a full-screen ad that a screen waits for has loaded. */
    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    public void loadFullAd(Activity activity, AdLoadCallback callback) {
        callback.onAdFailed();
    }

    public void handleLaunch(Activity activity) {
    }

    /** Leaves the screen that the user backs out of; no exit ad is shown before it. */
    public void handleExit(Activity activity) {
        activity.finish();
    }

    public void showAd(Activity activity, boolean force) {
    }

    public void loadAds(Activity activity, boolean force) {
    }

    public View createAdView(Activity activity) {
        return new LinearLayout(activity);
    }

    public View createView(Activity activity) {
        return createAdView(activity);
    }

    public View createBannerView(Activity activity) {
        return createAdView(activity);
    }

    public View createNativeLargeView(Activity activity) {
        return createAdView(activity);
    }

    public View createNativeView(Activity activity) {
        return createAdView(activity);
    }
}
