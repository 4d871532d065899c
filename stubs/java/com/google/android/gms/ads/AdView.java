// Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not served): a banner that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stays empty: each load is answered with "no fill" through the listener set at that time. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The library throws IllegalStateException when the size or ad unit id is unset; this never
     * checks them.
     */
    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }
}
