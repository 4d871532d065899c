/*
 * Provides one shared instance, created on the first getInstance call and returned on every later
 * call. The interstitial methods have empty bodies, and each view method returns a new empty
 * LinearLayout. Only createLargeNativeAd has another path: if building its layout throws, it
 * creates an AdMobAds fallback once, loads a native ad through NativeAdsHelper using the large
 * native id, adds that view to adContainer, and still returns an empty layout.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.Logger;
import app.ads.model.AdSettings;

public class SmaatoAdUtils {

    public static SmaatoAdUtils instance;
    public AdMobAds fallbackLoader;

    public LinearLayout adContainer;

    public SmaatoAdUtils() {
    }

    public static SmaatoAdUtils getInstance() {
        if (instance == null) {
            instance = new SmaatoAdUtils();
        }
        return instance;
    }

    public void loadInterstitialAd(Activity context, String pubId) {
    }

    public void showInterstitialAd(final Activity context, final String pubId) {
    }

    public View createNativeAd(final Activity context, String pubId) {
        return new LinearLayout(context);
    }

    public View createLargeNativeAd(final Activity context, String pubId) {
        try {
            return new LinearLayout(context);

        } catch (Exception e) {

            if (fallbackLoader == null) {
                fallbackLoader = new AdMobAds(context);
            }
            NativeAdsHelper nativeAdsHelper = new NativeAdsHelper();
            View view = nativeAdsHelper.loadNativeAds(context, AdSettings.largeNativeId, true);
            adContainer.addView(view);


            Logger.print("1401 SmaatoAdUtils LargeNative catch admob");
            return new LinearLayout(context);
        }
    }

    public View createBannerAd(final Activity context, String pubId) {
        return new LinearLayout(context);
    }

}
