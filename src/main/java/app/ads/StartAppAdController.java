/*
 * Shared state for the StartApp listeners: nativeAd is static, so every controller sees the same
 * native ad, while the full-screen ad, the callback and the context belong to each instance.
 */
package app.ads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.core.AdHelper;

/**
 * What the StartApp listeners share: the full-screen ad, the callback told whether it came and
 * the native ad that a tap sends a click for.
 */
public class StartAppAdController {
    public static NativeAdDetails nativeAd;
    public StartAppAd startAppAd;
    public AdHelper.AdLoadCallback callback;
    public Context context;
}
