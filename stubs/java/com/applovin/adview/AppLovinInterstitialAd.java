// Stand-in for com.applovin.adview.AppLovinInterstitialAd (applovin-sdk, not served): builds the dialog that shows a loaded interstitial.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // Both arguments are ignored here, unlike the library.
        return new AppLovinInterstitialAdDialog();
    }
}
