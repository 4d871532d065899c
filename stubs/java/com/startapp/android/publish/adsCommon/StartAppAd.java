// Stand-in for com.startapp.android.publish.adsCommon.StartAppAd (StartApp inapp-sdk, not served): nothing is ever loaded to show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** No ad comes: the listener hears so later, on the main thread, as from the network. */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    /** Shows nothing and says so: no ad is loaded. */
    public boolean showAd() {
        return false;
    }
}
