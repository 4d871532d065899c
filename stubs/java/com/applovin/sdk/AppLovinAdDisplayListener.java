// Stand-in for com.applovin.sdk.AppLovinAdDisplayListener (applovin-sdk, not served).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
