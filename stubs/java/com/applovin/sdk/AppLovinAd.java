// Stand-in for com.applovin.sdk.AppLovinAd (applovin-sdk, not served).
package com.applovin.sdk;

public interface AppLovinAd {
}
