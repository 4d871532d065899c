// Stand-in for com.applovin.adview.AppLovinInterstitialAdDialog (applovin-sdk, not served): the ad service here never loads an ad, so none is rendered.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    /** Shows the ad and, once it is closed, tells the display listener. */
    public void showAndRender(AppLovinAd ad) {
        // Nothing is shown: the display listener hears displayed and then hidden at once, and the
        // click and playback listeners are never called.
        displayListener.adDisplayed(ad);
        displayListener.adHidden(ad);
    }
}
