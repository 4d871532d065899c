// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads, not served): no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** There is no ad service to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
