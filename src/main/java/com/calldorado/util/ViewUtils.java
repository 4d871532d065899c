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

    /** The app's target SDK level, as the opt-in names it. */
    public static int getTargetSdk(Context context) {
        return getApiLevel(context);
    }

    /** {@link #sendTrackedEvent} under the opt-in's name. */
    public static void logEvent(Context context, String event, ErrorChannel channel, String detail) {
        sendTrackedEvent(context, event, channel, detail);
    }

    /** Whether the app still lacks the permission to draw over other apps. */
    public static boolean needsOverlayPermission(Context context) {
        return !PermissionUtil.canDrawOverlays(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the user accepted the module's terms (EULA). */
    public static boolean hasEula(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().isEulaAccepted();
    }

    /** Stores the user's answer to the terms, also as the answer to the EEA terms when eeaTerms; an acceptance completes the opt-in. */
    public static void setEulaState(Context context, boolean accepted, boolean eeaTerms) {
        com.calldorado.android.ClientConfig config = com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig();
        config.setEulaAccepted(accepted);
        if (eeaTerms) config.setEeaTermsAccepted(accepted);
        if (accepted) config.setOptinCompleted(true);
    }

    /** Whether the app was installed from a campaign: its install referrer names one. */
    public static boolean isCampaign(Context context) {
        String referrer = com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().getInstallReferrer();
        return referrer != null && referrer.contains("utm_campaign=");
    }

    public static boolean isCountryInEea(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).isGdprEnabled();
    }

    /** Whether the opt-in runs under the EEA's rules (its EEA page and terms). */
    public static boolean isEeaModeEnabled(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).isEea();
    }

    /** Marks the opt-in that the module asked for as shown. */
    public static void markOptinShown(Context context, String from) {
        android.util.Log.i("ViewUtils", "opt-in shown from " + from);
        com.calldorado.permissions.CalldoradoPermissionHandler.setOptinShown();
    }

    /** Whether the permission was denied before (its stored opt-in status is not 0): a second denial is for good. */
    public static boolean isPermissionPermanentlyDenied(Context context, String permission) {
        int index = com.calldorado.permissions.CalldoradoPermissionHandler.getPermissionIndex(permission);
        String status = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("permissionDeniedDoNotAskAgainStatus", "000");
        return index != -1 && index < status.length() && status.charAt(index) != '0';
    }

    /** The kind of the active network ("WIFI", "MOBILE", ...), "NONE" without one. */
    public static String getNetworkType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /** The active network's downstream bandwidth in Kbps, 0 when unknown. */
    public static int getNetworkSpeed(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || android.os.Build.VERSION.SDK_INT < 23) return 0;
        android.net.NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
    }

    /** Keeps a message of the module's work for debugging, in the log. */
    public static void saveDebugMessage(Context context, String message) {
        android.util.Log.d("ViewUtils", message);
    }

    /** Server errors are shown as a toast where an app may no longer open a system alert window (Android 8 on). */
    public static boolean useToast() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /** Whether the permissions the module needs are granted. */
    public static boolean isPermissionGranted(Context context) {
        return com.calldorado.permissions.CalldoradoPermissionHandler.hasAllPermissions(context);
    }

    /** Whether the install trigger of the re-opt-in has run. */
    public static boolean isInstallHandled(Context context) {
        return context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).getBoolean("installHandled", false);
    }

    /** Runs the install trigger once: the re-opt-in notification is asked for, with the trigger's settings. */
    public static void handleInstall(Context context, String triggerSettings) {
        context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).edit().putBoolean("installHandled", true).apply();
        context.sendBroadcast(new android.content.Intent("com.calldorado.android.intent.NOTIFICATION_SHOW")
                .setPackage(context.getPackageName()).putExtra("triggerSettings", triggerSettings));
    }

    /**
     * The country of a number: the one of the search's first address, else the SIM's, the network's or the
     * locale's. Its dialing code is left to the dialing-code table.
     */
    public static com.calldorado.android.service.scrapping.Country findCountry(Context context, com.calldorado.data.Search search, String number) {
        String iso = null;
        com.calldorado.data.Item item = com.calldorado.data.Search.getFirstItem(search);
        if (item != null && item.getAddresses() != null && !item.getAddresses().isEmpty()) {
            iso = ((com.calldorado.data.Address) item.getAddresses().get(0)).getCountryIso();
        }
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if ((iso == null || iso.isEmpty()) && tm != null) iso = tm.getSimCountryIso();
        if ((iso == null || iso.isEmpty()) && tm != null) iso = tm.getNetworkCountryIso();
        if (iso == null || iso.isEmpty()) iso = java.util.Locale.getDefault().getCountry();
        if (iso == null || iso.isEmpty()) return null;
        com.calldorado.android.service.scrapping.Country country = new com.calldorado.android.service.scrapping.Country();
        country.code = iso.toLowerCase(java.util.Locale.ROOT);
        country.name = new java.util.Locale("", iso).getDisplayCountry();
        return country;
    }
}
