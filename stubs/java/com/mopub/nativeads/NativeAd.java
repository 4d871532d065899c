// Stand-in for MoPub's NativeAd (mopub-sdk-native-static, not served): MoPubNative here never fills, so none is ever delivered.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final ViewBinder viewBinder;

    NativeAd(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /** The renderer's layout, for renderAdView to fill. */
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /** Fills the ad's views; a delivered ad would put its texts and images here. */
    public void renderAdView(View view) {
    }
}
