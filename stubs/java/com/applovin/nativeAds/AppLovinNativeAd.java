// Stand-in for com.applovin.nativeAds.AppLovinNativeAd (applovin-sdk, not served): no native ad is ever delivered.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    void launchClickTarget(Context context);
}
