/*
 * Takes a loaded Vungle placement, fetches its native ad into the shared VungleAdsUtils, inflates
 * the native banner layout into the caller's LinearLayout and places the rendered ad view inside
 * it. The placement id, activity, layout and result callback all come from the VungleInitCallback
 * passed in.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * Second step of the Vungle chain. On load it renders the native ad into the layout; an error counts
 * as no fill, and the callback asks the next network.
 */
public class VungleLoadAdCallback implements LoadAdCallback {

    public final VungleInitCallback initCallback;

    public VungleLoadAdCallback(VungleInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onAdLoad(String id) {
        System.out.println("VungleAdsUtils.onAdLoad " + id);
        // Both checks use the id kept from init, not the id passed to this method.
        if (Vungle.isInitialized() && Vungle.canPlayAd(initCallback.id)) {
            // The native ad is stored on the shared utils object, so the lines below read it back
            // through getNativeAd.
            VungleAdsUtils.setNativeAd(initCallback.adsUtils,Vungle.getNativeAd(initCallback.id, new VungleNativeAdCallback(this)));
            try {
                LayoutInflater inflater = LayoutInflater.from(initCallback.activity);
                ViewGroup decorView = initCallback.layout;

                // Inflated with the layout as parent but not attached, so its layout params
                // resolve; the next line adds it explicitly.
                LinearLayout containerLayout = (LinearLayout) inflater.inflate(LayoutIds.nativebanner, decorView, false);
                initCallback.layout.addView(containerLayout);


                RelativeLayout nativeAdsContainer = (RelativeLayout) containerLayout.findViewById(ResourceIds.nativeads);

                if (VungleAdsUtils.getNativeAd(initCallback.adsUtils).renderNativeView() != null) {
                    View nativeAdView = VungleAdsUtils.getNativeAd(initCallback.adsUtils).renderNativeView();
                    VungleAdsUtils.getNativeAd(initCallback.adsUtils).setAdVisibility(true);
                    if (nativeAdsContainer != null) {
                        // Clearing the slot first leaves exactly one ad view in it if the
                        // container already held content.
                        if (nativeAdsContainer.getChildCount() > 0) {
                            nativeAdsContainer.removeAllViews();
                        }
                    }

                    nativeAdsContainer.addView(nativeAdView);
                    // Success is reported only after the ad view is in place.
                    initCallback.adsUtils.callback.onAdLoaded();
                }
            } catch (Exception e) {
                // Any exception while inflating or adding views is reported to the callback as a
                // failed load.
                initCallback.adsUtils.callback.onAdFailed();
            }
        }
    }

    /**
     * Load failures are no fill, as init and play errors are.
     */
    @Override
    public void onError(String message, Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + message + " " + throwable.getMessage() + " " + throwable.getLocalizedMessage());
        initCallback.adsUtils.callback.onAdFailed();
    }
}
