/*
 * When the native loader delivers an app-install ad, inflates the app-install layout against the
 * container's layout parameters without attaching it. It then fills the layout through
 * NativeAdsHelper and makes it the container's only child.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import app.ids.LayoutIds;

public class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    NativeAdsHelper helper;
    Activity activity;
    LinearLayout adContainer;

    public AppInstallAdListener(NativeAdsHelper helper, Activity activity, LinearLayout layout) {
        this.helper = helper;
        this.activity = activity;
        this.adContainer = layout;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.ad_app_install, adContainer, false);

        NativeAdsHelper.populateAppInstallAd(helper, appInstallAd, adView);
        // Clearing first keeps a repeated delivery from stacking a second ad view in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

}
