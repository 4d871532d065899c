// Stand-in for MoPub's native ad loader (mopub-sdk-native-static, not served): holds the renderer; no ad is ever requested or filled.
package com.mopub.nativeads;

public class MoPubNative {

    private MoPubStaticNativeAdRenderer renderer;

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }
}
