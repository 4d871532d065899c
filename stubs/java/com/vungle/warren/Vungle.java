// Stand-in for com.vungle.warren.Vungle (Vungle publisher-sdk-android, not served): starts, but has no ad for any placement.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Vungle {
    private static boolean initialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        // The app id and context are ignored, and start-up always succeeds. isInitialized turns
        // true at once, before onSuccess runs, whereas Vungle reports it only once start-up has
        // finished.
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No ad comes for any placement: the callback hears the error. */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, noAd(placementId));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        callback.onError(placementId, noAd(placementId));
    }

    /** Null: no ad is loaded for any placement. */
    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        return null;
    }

    private static Throwable noAd(String placementId) {
        return new IllegalStateException("No ad available for placement " + placementId);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
