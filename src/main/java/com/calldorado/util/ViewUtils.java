package com.calldorado.util;

import android.content.Context;

/**
 * Helpers of the caller-ID module.
 */
public class ViewUtils {

    /** The app's target SDK level. */
    public static int getApiLevel(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** dp to whole pixels at the screen's density. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
