/*
 * Relays interstitial load results to an AdLoadCallback. Loaded and failed events reach the
 * callback only when notifyListener is true and a callback was given; every other event is ignored
 * apart from debug logging.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.core.AdHelper.AdLoadCallback;

public class InterstitialAdListener extends AdListener {

    public final AdMobAds adMobAds;

    public final boolean notifyListener;
    public final AdLoadCallback callback;

    public InterstitialAdListener(AdMobAds adMobAds, boolean notifyListener, AdLoadCallback callback) {
        this.adMobAds = adMobAds;
        this.notifyListener = notifyListener;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdMobAds", "Riva onAdLoaded callbakck "+ notifyListener);
        // Both checks matter: a null callback is allowed, and a false flag keeps the load silent.
        if (notifyListener && callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is dropped here; the callback only learns that loading failed.
        if (notifyListener && callback != null) {
            callback.onAdFailed();
        }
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
        Log.d("AdMobAds", "Riva onAdClosed ");
    }
}
