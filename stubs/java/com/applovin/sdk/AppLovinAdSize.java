// Stand-in for com.applovin.sdk.AppLovinAdSize (applovin-sdk, not served).
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
