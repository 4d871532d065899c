// Stand-in for com.vungle.warren.LoadAdCallback (Vungle publisher-sdk-android, not served).
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
