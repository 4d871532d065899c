// Stand-in for MoPub's static native ad renderer (mopub-sdk-native-static, not served): keeps the view binder it is given.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
