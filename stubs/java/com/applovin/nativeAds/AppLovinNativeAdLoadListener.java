// Stand-in for com.applovin.nativeAds.AppLovinNativeAdLoadListener (applovin-sdk, not served).
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
