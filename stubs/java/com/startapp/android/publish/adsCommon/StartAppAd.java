// Stand-in for com.startapp.android.publish.adsCommon.StartAppAd (StartApp inapp-sdk, not served): nothing is ever loaded to show.
package com.startapp.android.publish.adsCommon;

public class StartAppAd extends Ad {
    /** Shows nothing and says so: no ad is loaded. */
    public boolean showAd() {
        return false;
    }
}
