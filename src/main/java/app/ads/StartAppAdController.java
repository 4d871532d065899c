package app.ads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * What the StartApp listeners share: the full-screen ad, its AdMob fallback and the native ad
 * that a tap sends a click for.
 */
public class StartAppAdController {
    public static NativeAdDetails nativeAd;
    public StartAppAd startAppAd;
    public AdMobAds fallbackLoader;
    public Context context;
}
