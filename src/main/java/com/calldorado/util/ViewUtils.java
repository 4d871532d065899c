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

    /** Gives the view the theme's press feedback (selectableItemBackground) as its background. */
    public static void setSelectableBackground(Context context, android.view.View view) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /** Gives the view an id of its own. */
    public static void assignViewId(android.view.View view) {
        view.setId(android.view.View.generateViewId());
    }

    /** The glyph view drawn into a bitmap. */
    public static android.graphics.Bitmap renderSvgFontView(Context context, com.calldorado.android.ui.views.SvgFontView view) {
        return AppStrings.viewToBitmap(view);
    }

    /** Where a tracked event goes. */
    public enum ErrorChannel { firebase, crashlytics }

    /** Records an event for the module's analytics (their SDKs are not part of this build: the event is logged). */
    public static void sendTrackedEvent(Context context, String event, ErrorChannel channel, String detail) {
        android.util.Log.i("ViewUtils", channel + ": " + event + " " + detail);
    }

    /** The number formatted for the SIM's country (the locale's without a SIM); null when it can't be formatted. */
    public static String formatNumber(Context context, String number) {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) country = java.util.Locale.getDefault().getCountry();
        return android.telephony.PhoneNumberUtils.formatNumber(number, country.toUpperCase(java.util.Locale.ROOT));
    }
}
