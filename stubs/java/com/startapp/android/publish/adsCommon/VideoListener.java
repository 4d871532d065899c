// Stand-in for com.startapp.android.publish.adsCommon.VideoListener (StartApp inapp-sdk, not served).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
