/*
 * Holds the AppLovin state that the listener classes share. loadAd asks the SDK for an
 * interstitial, and setLoadedAd receives it. showAd then renders whatever loadedAd holds at that
 * moment, so a load must have completed first. The native side builds a clickable LinearLayout
 * around nativeAd, and the static helpers let other classes set the native ad or context, or get a
 * freshly built view.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import app.core.AdHelper;

/**
 * AppLovin ads: keeps the last interstitial and native ad received, tells the callback whether
 * the ad asked for came, shows the interstitial and builds the view that opens the native ad's
 * click target.
 */
public class AppLovinAdsProvider {
    /**
     * Written only through setLoadedAd; showAd passes this field to showAndRender unchanged.
     */
    public AppLovinAd loadedAd;
    public AppLovinNativeAd nativeAd;
    public Context context;
    /**
     * Cached by prepareNativeAdView; createNativeAdView hands back this same view until
     * prepareNativeAdView runs again.
     */
    public View nativeAdView;
    public AdHelper.AdLoadCallback callback;

    /** Asks for the next interstitial; AdLoadListener stores it when it comes. */
    public void loadAd(Context context) {
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AdLoadListener(this));
    }

    /** Shows the interstitial that came; once it is closed the next one is asked for. */
    public void showAd(Context context) {
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        dialog.setAdDisplayListener(new AdDisplayListener(this, context));
        dialog.setAdClickListener(new AdClickListener(this));
        dialog.setAdVideoPlaybackListener(new VideoPlaybackListener(this));
        dialog.showAndRender(loadedAd);
    }

    public void setLoadedAd(AppLovinAd ad) {
        loadedAd = ad;
    }

    public void setNativeAd(AppLovinNativeAd ad) {
        nativeAd = ad;
    }

    /** Builds the view of the current native ad: a tap opens its click target. */
    public void prepareNativeAdView(Context context) {
        LinearLayout view = new LinearLayout(context);
        // The launcher receives both this provider and the native ad held at the moment the view
        // is built.
        view.setOnClickListener(new AdClickLauncher(this, nativeAd, context));
        nativeAdView = view;
    }

    public View createNativeAdView(Context context) {
        // The view is built only on first use; every later call returns that same view.
        if (nativeAdView == null) {
            prepareNativeAdView(context);
        }
        return nativeAdView;
    }

    public static void setNativeAd(AppLovinAdsProvider provider, AppLovinNativeAd ad) {
        provider.setNativeAd(ad);
    }

    public static void setActivity(AppLovinAdsProvider provider, Context context) {
        provider.context = context;
    }

    public static View createAdView(AppLovinAdsProvider provider, Context context) {
        // Rebuilds the view before returning it, so unlike createNativeAdView it never hands back
        // a view made for an earlier native ad.
        provider.prepareNativeAdView(context);
        return provider.createNativeAdView(context);
    }
}
