// Stand-in for com.google.android.gms.ads.AdLoader (play-services-ads, not served): native loads that never fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No native ad comes: the ad listener hears "no fill"; the format listeners hear nothing. */
    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * Ignores the context and the ad unit id.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * Drops the listener, which the library calls with each loaded ad.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        /**
         * Drops this listener too.
         */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
