// Stand-in for com.applovin.sdk.AppLovinAdClickListener (applovin-sdk, not served).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
