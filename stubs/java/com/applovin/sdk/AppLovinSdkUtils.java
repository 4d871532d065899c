// Stand-in for com.applovin.sdk.AppLovinSdkUtils (applovin-sdk, not served).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** Runs the task on the main thread: at once when already there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
