/*
 * Video lifecycle hook for native app-install ads; its only override, onVideoEnd, just runs the
 * default behavior.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    NativeAdsHelper helper;

    public VideoLifecycleListener(NativeAdsHelper helper){
        this.helper = helper;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
