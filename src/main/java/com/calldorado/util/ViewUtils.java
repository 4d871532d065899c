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

    /** Whether the action is among those switched off in the module's settings ("blockedActions"). */
    public static boolean isActionBlocked(Context context, String action) {
        return context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE)
                .getStringSet("blockedActions", java.util.Collections.<String>emptySet()).contains(action);
    }

    /** Whether the user accepted the module's opt-in. */
    public static boolean isOptedIn(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().isOptInAccepted();
    }

    /** The host app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
    /** Whether the text is a whole number (digits, optionally signed). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** Whether every condition in the comma-separated list is among the accepted ones. */
    public static boolean isConditionAccepted(String accepted, String conditions) {
        if (conditions == null || conditions.trim().isEmpty()) return true;
        java.util.List<String> acceptedList = new java.util.ArrayList<>();
        if (accepted != null) {
            for (String a : accepted.split(",")) acceptedList.add(a.trim());
        }
        for (String c : conditions.split(",")) {
            if (!c.trim().isEmpty() && !acceptedList.contains(c.trim())) return false;
        }
        return true;
    }

    /** The dialing code (digits, "45") of the country (ISO code), "" for an unknown country. */
    public static String getCountryPrefix(String countryIso) {
        Integer code = countryIso == null ? null : new CountryCodeMapper().getCountryCodeMap().get(countryIso.toLowerCase(java.util.Locale.US));
        return code == null ? "" : String.valueOf(code);
    }

    /**
     * The number split into {number, dialing code}: an international number ("+45 1234", "0045
     * 1234") loses the longest dialing code it starts with, a local one keeps its digits and gets ""
     * as its code. Separators are dropped.
     */
    public static String[] splitNumber(Context context, String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9+]", "");
        String rest = null;
        if (digits.startsWith("+")) rest = digits.substring(1);
        else if (digits.startsWith("00")) rest = digits.substring(2);
        if (rest == null) return new String[]{digits.replace("+", ""), ""};
        String prefix = "";
        for (Integer code : new CountryCodeMapper().getCountryCodeMap().values()) {
            String c = String.valueOf(code);
            if (rest.startsWith(c) && c.length() > prefix.length()) prefix = c;
        }
        return new String[]{rest.substring(prefix.length()), prefix};
    }

    public static String[] splitPhoneNumber(Context context, String number) {
        return splitNumber(context, number);
    }

    public static String[] cleanNumber(Context context, String number) {
        return splitNumber(context, number);
    }

    /** The country's name in the user's language, null for an unknown ISO code. */
    public static String getCountryName(Context context, String countryIso) {
        if (countryIso == null || countryIso.isEmpty()) return null;
        String name = new java.util.Locale("", countryIso).getDisplayCountry();
        return name.isEmpty() || name.equalsIgnoreCase(countryIso) ? null : name;
    }
}
