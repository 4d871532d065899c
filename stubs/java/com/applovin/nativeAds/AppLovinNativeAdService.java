// Stand-in for com.applovin.nativeAds.AppLovinNativeAdService (applovin-sdk, not served): every native load reports "no fill".
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinNativeAdService {
    /** The error code the SDK gives when it has no ad. */
    private static final int NO_FILL = 204;

    public AppLovinNativeAdService() {
    }

    public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
        // Ignores count, unlike the library; every call posts failure 204 to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdsFailedToLoad(NO_FILL);
            }
        });
    }
}
