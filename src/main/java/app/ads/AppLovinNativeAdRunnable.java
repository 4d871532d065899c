/*
 * Shows the first AppLovin native ad from a loaded list. It stores that ad and the callback's
 * context in the callback's provider, then replaces whatever the callback's layout holds with a
 * freshly built provider view. The list must be non-empty, since get(0) is read directly.
 */
package app.ads;

import com.applovin.nativeAds.AppLovinNativeAd;

import java.util.List;

public class AppLovinNativeAdRunnable implements Runnable {

    private List nativeAds;
    NativeAdsLoadCallback callback;

    public AppLovinNativeAdRunnable(NativeAdsLoadCallback callback, List list){
        this.callback=callback;
        this.nativeAds=list;
    }

    @Override
    public void run() {
        AppLovinAdsProvider.setNativeAd(callback.appLovinAdsProvider,
                (AppLovinNativeAd) nativeAds.get(0));
        System.out.println("AppLovinAdsProvider.onNativeAdsFailedToLoad 002 ");
        AppLovinAdsProvider.setActivity(callback.appLovinAdsProvider, callback.context);

        if (callback.layout.getChildCount()>0){
            callback.layout.removeAllViews();
        }
        callback.layout.addView(AppLovinAdsProvider.createAdView(callback.appLovinAdsProvider, callback.context));

    }
}
