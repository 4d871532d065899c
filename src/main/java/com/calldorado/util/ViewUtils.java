/*
 * A set of static helpers that the module's views and flows call. They cover unit conversion, view
 * setup and drawing, number formatting and splitting, country lookup, network and permission
 * queries, and the module's settings. Many methods are second names for another method here, in
 * PermissionUtil or in AppStrings, and give the same result. Settings come from two places: the
 * application singleton's ClientConfig, and the private "cdo_client_config" preferences that
 * isActionBlocked, isInstallHandled and handleInstall use directly.
 */
package com.calldorado.util;

import android.content.Context;

/**
 * Helpers of the caller-ID module.
 */
public class ViewUtils {

    /** The app's target SDK level. */
    public static int getApiLevel(Context context) {
        // This is targetSdkVersion, not the device's level: an app targeting 28 gets 28 even on a
        // newer phone.
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** dp to whole pixels at the screen's density. */
    public static int dpToPx(int dp, Context context) {
        // Rounded to the nearest pixel. At density 2.625, 10 dp is 26.25 and gives 26; at density
        // 1.5, 5 dp is 7.5 and gives 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Gives the view the theme's press feedback (selectableItemBackground) as its background. */
    public static void setSelectableBackground(Context context, android.view.View view) {
        android.util.TypedValue value = new android.util.TypedValue();
        // Passing true resolves references down to a resource id. When the theme lacks the
        // attribute, the view keeps its current background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /** Gives the view an id of its own. */
    public static void assignViewId(android.view.View view) {
        // generateViewId hands out ids that do not clash with each other or with aapt-generated
        // resource ids.
        view.setId(android.view.View.generateViewId());
    }

    /** The glyph view drawn into a bitmap. */
    public static android.graphics.Bitmap renderSvgFontView(Context context, com.calldorado.android.ui.views.SvgFontView view) {
        // The context is not used. AppStrings draws the view at its natural size.
        return AppStrings.viewToBitmap(view);
    }

    /** Where a tracked event goes. */
    public enum ErrorChannel { firebase, crashlytics }

    /** Records an event for the module's analytics (their SDKs are not part of this build: the event is logged). */
    public static void sendTrackedEvent(Context context, String event, ErrorChannel channel, String detail) {
        // The event only reaches the log, as "channel: event detail"; nothing is sent anywhere
        // else.
        android.util.Log.i("ViewUtils", channel + ": " + event + " " + detail);
    }

    /** The number formatted for the SIM's country (the locale's without a SIM); null when it can't be formatted. */
    public static String formatNumber(Context context, String number) {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service, or an empty SIM country, the default locale's country is used
        // instead.
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) country = java.util.Locale.getDefault().getCountry();
        // The ISO code is upper-cased, so "dk" becomes "DK". PhoneNumberUtils.formatNumber returns
        // null for a number it cannot format.
        return android.telephony.PhoneNumberUtils.formatNumber(number, country.toUpperCase(java.util.Locale.ROOT));
    }

    /** Whether the action is among those switched off in the module's settings ("blockedActions"). */
    public static boolean isActionBlocked(Context context, String action) {
        // A missing set reads as empty, so no action is blocked by default. The match is exact and
        // case-sensitive.
        return context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE)
                .getStringSet("blockedActions", java.util.Collections.<String>emptySet()).contains(action);
    }

    /** Whether the user accepted the module's opt-in. */
    public static boolean isOptedIn(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().isOptInAccepted();
    }

    /** The host app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app has no label; String.valueOf turns
        // the CharSequence into text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
    /** Whether the text is a whole number (digits, optionally signed). */
    public static boolean isNumeric(String text) {
        // Only a leading '-' is allowed, with no '+', spaces or decimals: "-12" passes, while
        // "+12" and "1.0" fail. An empty string fails because \\d+ needs at least one digit.
        return text != null && text.matches("-?\\d+");
    }

    /** Whether every condition in the comma-separated list is among the accepted ones. */
    public static boolean isConditionAccepted(String accepted, String conditions) {
        // An empty or null condition list is accepted even when nothing is accepted.
        if (conditions == null || conditions.trim().isEmpty()) return true;
        java.util.List<String> acceptedList = new java.util.ArrayList<>();
        if (accepted != null) {
            // Each accepted entry is trimmed, so "a, b" means the same as "a,b".
            for (String a : accepted.split(",")) acceptedList.add(a.trim());
        }
        for (String c : conditions.split(",")) {
            // Blank items between commas are skipped. With accepted "a,b", the conditions "a,,b"
            // give true, while "a,c" gives false because c is missing.
            if (!c.trim().isEmpty() && !acceptedList.contains(c.trim())) return false;
        }
        return true;
    }

    /** The dialing code (digits, "45") of the country (ISO code), "" for an unknown country. */
    public static String getCountryPrefix(String countryIso) {
        // A new mapper, with its table parsed again, is built on every call. The key is
        // lower-cased with Locale.US, so "DK" and "dk" both give "45" whatever the device
        // language.
        Integer code = countryIso == null ? null : new CountryCodeMapper().getCountryCodeMap().get(countryIso.toLowerCase(java.util.Locale.US));
        return code == null ? "" : String.valueOf(code);
    }

    /**
     * The number split into {number, dialing code}: an international number ("+45 1234", "0045
     * 1234") loses the longest dialing code it starts with, a local one keeps its digits and gets ""
     * as its code. Separators are dropped.
     */
    public static String[] splitNumber(Context context, String number) {
        // Every char except digits and '+' is removed, so "+45 12-34" becomes "+451234".
        String digits = number == null ? "" : number.replaceAll("[^0-9+]", "");
        String rest = null;
        // Only a leading '+' or "00" marks an international number; "0045..." loses both zeros.
        if (digits.startsWith("+")) rest = digits.substring(1);
        else if (digits.startsWith("00")) rest = digits.substring(2);
        // A local number keeps all its digits, and any stray '+' inside it is removed: "12+34"
        // gives {"1234", ""}.
        if (rest == null) return new String[]{digits.replace("+", ""), ""};
        String prefix = "";
        // Every dialing code is compared, and the longest one that starts the rest wins:
        // "+4512345678" gives code "45".
        for (Integer code : new CountryCodeMapper().getCountryCodeMap().values()) {
            String c = String.valueOf(code);
            if (rest.startsWith(c) && c.length() > prefix.length()) prefix = c;
        }
        // With no matching code, the whole rest is returned with "" as the code: "+999123" gives
        // {"999123", ""}.
        return new String[]{rest.substring(prefix.length()), prefix};
    }

    public static String[] splitPhoneNumber(Context context, String number) {
        // Only calls splitNumber with the same arguments.
        return splitNumber(context, number);
    }

    public static String[] cleanNumber(Context context, String number) {
        // Only calls splitNumber with the same arguments.
        return splitNumber(context, number);
    }

    /** The country's name in the user's language, null for an unknown ISO code. */
    public static String getCountryName(Context context, String countryIso) {
        if (countryIso == null || countryIso.isEmpty()) return null;
        // The name comes in the default locale's language.
        String name = new java.util.Locale("", countryIso).getDisplayCountry();
        // For a code the platform does not know, getDisplayCountry returns the code itself or "",
        // and both count as unknown. In an English locale "dk" gives "Denmark", while "zz" gives
        // null.
        return name.isEmpty() || name.equalsIgnoreCase(countryIso) ? null : name;
    }

    // Views of the in-call window and the after-call screen.

    /** The window type of the module's windows over other apps. */
    public static int getOverlayWindowType() {
        // Apps must use TYPE_APPLICATION_OVERLAY for overlays from Android 8 on, and TYPE_PHONE
        // before that.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : android.view.WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** dp to pixels, under the names the views use (see {@link #dpToPx}). */
    public static int convertDpToPixel(Context context, int dp) {
        // The arguments are in the opposite order to dpToPx.
        return dpToPx(dp, context);
    }

    public static int toPixels(Context context, int dp) {
        // Only calls dpToPx with the same arguments, in the opposite order.
        return dpToPx(dp, context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtil.hasPermission(context, permission);
    }

    public static void setUniqueId(android.view.View view) {
        // Unlike prepareView, this always replaces an existing id.
        assignViewId(view);
    }

    /** Gives a view built in code an id of its own, so that relative rules can point at it. */
    public static void prepareView(android.view.View view) {
        // A view that already has an id keeps it, so ids set in XML or earlier are not replaced.
        if (view.getId() == android.view.View.NO_ID) assignViewId(view);
    }

    public static void setClickBackground(Context context, android.view.View view) {
        setSelectableBackground(context, view);
    }

    public static android.graphics.Bitmap viewToBitmap(android.view.View view) {
        return AppStrings.viewToBitmap(view);
    }

    public static android.graphics.Bitmap bytesToBitmap(byte[] bytes) {
        // decodeByteArray returns null for bytes that are not an image, and null input also gives
        // null.
        return bytes == null ? null : android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A round background of the colour behind the view (radius in px). */
    public static void setCircleBackground(android.view.View view, int color, int radius) {
        android.graphics.drawable.GradientDrawable circle = new android.graphics.drawable.GradientDrawable();
        // The oval fills the view's bounds, so the background is a circle only on a square view.
        circle.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setCornerRadius(radius);
        view.setBackground(circle);
    }

    /** The host's view, built by the host (its getRootView builds it). */
    public static android.view.View inflateCustomView(com.calldorado.android.ui.views.custom.CalldoradoCustomView view) {
        // Nothing is inflated here; whatever the host's getRootView returns is passed on as is.
        return view.getRootView();
    }

    /** The app's icon at size x size px. */
    public static android.graphics.Bitmap getLogoBitmap(Context context, int size) {
        android.graphics.drawable.Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        // The icon is stretched to the square whatever its own aspect ratio. The bounds must be
        // set before draw, or the drawable draws at its old bounds.
        icon.setBounds(0, 0, size, size);
        icon.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** A corner badge: a triangle in the accent colour filling the upper right half of a size x size px square. */
    public static android.graphics.Bitmap createBadgeBitmap(Context context, int size) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(com.calldorado.android.CalldoradoApplication.getInstance(context).getColors().getAccentColor());
        android.graphics.Path path = new android.graphics.Path();
        // The path runs (0,0), (size,0), (size,size) and closes back to (0,0): the triangle above
        // the top-left to bottom-right diagonal. For size 40 it covers 800 px², and the rest stays
        // transparent.
        path.moveTo(0, 0);
        path.lineTo(size, 0);
        path.lineTo(size, size);
        path.close();
        new android.graphics.Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    /** The number as the search formatted it, else as {@link #formatNumber(Context, String)} does, else as given. */
    public static String formatNumber(Context context, String number, com.calldorado.data.Search search, boolean allowSearch) {
        // A non-empty number from the search always wins over local formatting.
        if (search != null && search.getNumber() != null && !search.getNumber().isEmpty()) return search.getNumber();
        String formatted = number == null ? null : formatNumber(context, number);
        // When formatting gives null, the raw number comes back. The result is therefore null only
        // for a null number with no search number.
        return formatted != null ? formatted : number;
    }

    public static String formatPhoneNumber(Context context, String number, com.calldorado.data.Search search, boolean allowSearch) {
        return formatNumber(context, number, search, allowSearch);
    }

    public static int getScreenWidth(Context context) {
        // The current width in pixels, which changes with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(android.app.Activity activity) {
        // Looks up the platform's "status_bar_height" dimension by name, and returns 0 when the
        // platform has none.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The carousel's block action is left out while call blocking is off. */
    public static boolean isBlockItemHidden(Context context) {
        return !com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().isBlockActivated();
    }

    // The blocking screens' views.

    public static int generateViewId() {
        return android.view.View.generateViewId();
    }

    /** Takes the view's outline away, so that it casts no shadow. */
    public static void clearOutline(android.view.View view) {
        // With no outline provider the view has no outline, and elevation shadows are drawn from
        // the outline.
        view.setOutlineProvider(null);
    }

    public static void setBackground(android.view.View view, android.graphics.drawable.Drawable background) {
        view.setBackground(background);
    }

    /** An icon's defaults: the theme's icon colour (see {@link #styleIconView}). */
    public static void applyDefaults(Context context, com.calldorado.android.ui.views.SvgFontView view) {
        // Only calls styleIconView.
        styleIconView(context, view);
    }

    /** The view's background with press feedback (a ripple of the colour) over it, kept inside the view when bounded. */
    public static android.graphics.drawable.Drawable createBackground(Context context, android.view.View view, int color, boolean bounded) {
        // The current background becomes the ripple's content layer. When bounded, the white
        // ColorDrawable serves only as a mask that keeps the ripple inside the view. Without a
        // mask the ripple is not clipped to the view's bounds.
        return new android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(color), view.getBackground(),
                bounded ? new android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE) : null);
    }

    /** The theme's icon and text colours. */
    public static void styleIconView(Context context, com.calldorado.android.ui.views.SvgFontView view) {
        view.setColor(com.calldorado.android.CalldoradoApplication.getInstance(context).getColors().getIconColor(false));
    }

    public static void styleTextView(Context context, android.widget.TextView view) {
        view.setTextColor(com.calldorado.android.CalldoradoApplication.getInstance(context).getColors().getTextColor());
    }

    /** The event channels under the name of the call-state chain. */
    public static final class LogTarget {
        /**
         * Aliases of the enum's values, so the same channels can also be named through LogTarget.
         */
        public static final ErrorChannel firebase = ErrorChannel.firebase;
        public static final ErrorChannel crashlytics = ErrorChannel.crashlytics;
    }

    /** The app's target SDK level, as the opt-in names it. */
    public static int getTargetSdk(Context context) {
        // Only calls getApiLevel, so this is also the target SDK level, not the device's.
        return getApiLevel(context);
    }

    /** {@link #sendTrackedEvent} under the opt-in's name. */
    public static void logEvent(Context context, String event, ErrorChannel channel, String detail) {
        // Only calls sendTrackedEvent, so the event also goes only to the log.
        sendTrackedEvent(context, event, channel, detail);
    }

    /** Whether an after-call screen is skipped when the server answers too long after the call: with a timeout set. */
    public static boolean isServerTimeoutEnabled(Context context) {
        // Any timeout above 0 switches the check on; 0 or less switches it off.
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().getServerTimeout() > 0;
    }

    /** After a call starts: the daily active-user report goes out if due. */
    public static void refreshState(Context context) {
        // Whether a report is actually due is decided inside StatsReceiver.reportActiveUsers.
        com.calldorado.analytics.StatsReceiver.reportActiveUsers(context);
    }

    /** Whether the app still lacks the permission to draw over other apps. */
    public static boolean needsOverlayPermission(Context context) {
        // The opposite of PermissionUtil.canDrawOverlays, so below Android 6 this is always false.
        return !PermissionUtil.canDrawOverlays(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the user accepted the module's terms (EULA). */
    public static boolean hasEula(Context context) {
        // Read from the stored ClientConfig at call time.
        return com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().isEulaAccepted();
    }

    /** Stores the user's answer to the terms, also as the answer to the EEA terms when eeaTerms; an acceptance completes the opt-in. */
    public static void setEulaState(Context context, boolean accepted, boolean eeaTerms) {
        com.calldorado.android.ClientConfig config = com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig();
        // A refusal only stores false, and false for the EEA terms when eeaTerms is set, leaving
        // the opt-in flag as it was.
        config.setEulaAccepted(accepted);
        if (eeaTerms) config.setEeaTermsAccepted(accepted);
        // An acceptance also marks the opt-in completed, and a later refusal does not clear that
        // flag.
        if (accepted) config.setOptinCompleted(true);
    }

    /** Whether the app was installed from a campaign: its install referrer names one. */
    public static boolean isCampaign(Context context) {
        String referrer = com.calldorado.android.CalldoradoApplication.getInstance(context).getClientConfig().getInstallReferrer();
        // A plain substring test: "utm_source=x&utm_campaign=y" counts as a campaign, while a null
        // referrer or one without "utm_campaign=" does not.
        return referrer != null && referrer.contains("utm_campaign=");
    }

    public static boolean isCountryInEea(Context context) {
        // EEA membership is taken from the singleton's GDPR flag.
        return com.calldorado.android.CalldoradoApplication.getInstance(context).isGdprEnabled();
    }

    /** Whether the opt-in runs under the EEA's rules (its EEA page and terms). */
    public static boolean isEeaModeEnabled(Context context) {
        return com.calldorado.android.CalldoradoApplication.getInstance(context).isEea();
    }

    /** Marks the opt-in that the module asked for as shown. */
    public static void markOptinShown(Context context, String from) {
        android.util.Log.i("ViewUtils", "opt-in shown from " + from);
        // The log line is written first; the shown state itself is kept in the permission
        // handler's static flag.
        com.calldorado.permissions.CalldoradoPermissionHandler.setOptinShown();
    }

    /** Whether the permission was denied before (its stored opt-in status is not 0): a second denial is for good. */
    public static boolean isPermissionPermanentlyDenied(Context context, String permission) {
        // The permission handler gives each permission a fixed index in the stored status string.
        int index = com.calldorado.permissions.CalldoradoPermissionHandler.getPermissionIndex(permission);
        String status = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("permissionDeniedDoNotAskAgainStatus", "000");
        // The default "000" covers three permissions. With index 1 and status "010" the permission
        // is denied for good. An index of -1, or one past the string's end, gives false.
        return index != -1 && index < status.length() && status.charAt(index) != '0';
    }

    /** The kind of the active network ("WIFI", "MOBILE", ...), "NONE" without one. */
    public static String getNetworkType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getTypeName gives the platform's names, such as "WIFI" or "MOBILE".
        return info == null ? "NONE" : info.getTypeName();
    }

    /** The active network's downstream bandwidth in Kbps, 0 when unknown. */
    public static int getNetworkSpeed(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, so older devices always report 0.
        if (cm == null || android.os.Build.VERSION.SDK_INT < 23) return 0;
        android.net.NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The bandwidth is the system's estimate for the link, not a measurement.
        return capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
    }

    /** Keeps a message of the module's work for debugging, in the log. */
    public static void saveDebugMessage(Context context, String message) {
        android.util.Log.d("ViewUtils", message);
    }

    /** Server errors are shown as a toast where an app may no longer open a system alert window (Android 8 on). */
    public static boolean useToast() {
        // From Android 8 on this is true, on older versions false.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /** Whether the permissions the module needs are granted. */
    public static boolean isPermissionGranted(Context context) {
        // The answer comes entirely from the permission handler's own check.
        return com.calldorado.permissions.CalldoradoPermissionHandler.hasAllPermissions(context);
    }

    /** Whether the install trigger of the re-opt-in has run. */
    public static boolean isInstallHandled(Context context) {
        // False until handleInstall has run, since it is the only method here that writes this
        // flag.
        return context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).getBoolean("installHandled", false);
    }

    /** Runs the install trigger once: the re-opt-in notification is asked for, with the trigger's settings. */
    public static void handleInstall(Context context, String triggerSettings) {
        // The flag that isInstallHandled reads is set before the broadcast goes out.
        context.getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).edit().putBoolean("installHandled", true).apply();
        // The action text equals CallReminderUtil.ACTION_SHOW, and the broadcast is limited to
        // this app's package. triggerSettings travels as an extra.
        context.sendBroadcast(new android.content.Intent("com.calldorado.android.intent.NOTIFICATION_SHOW")
                .setPackage(context.getPackageName()).putExtra("triggerSettings", triggerSettings));
    }

    /**
     * The country of a number: the one of the search's first address, else the SIM's, the network's or the
     * locale's. Its dialing code is left to the dialing-code table.
     */
    public static com.calldorado.android.service.scrapping.Country findCountry(Context context, com.calldorado.data.Search search, String number) {
        String iso = null;
        // Each fallback below runs only while the code is still null or empty. The order is the
        // first search item's first address, then the SIM, the network and the default locale.
        // With no search, no SIM and network "de", the result is code "de" with prefix "49".
        com.calldorado.data.Item item = com.calldorado.data.Search.getFirstItem(search);
        if (item != null && item.getAddresses() != null && !item.getAddresses().isEmpty()) {
            // The first element of the address list must be an Address, or the cast throws.
            iso = ((com.calldorado.data.Address) item.getAddresses().get(0)).getCountryIso();
        }
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if ((iso == null || iso.isEmpty()) && tm != null) iso = tm.getSimCountryIso();
        if ((iso == null || iso.isEmpty()) && tm != null) iso = tm.getNetworkCountryIso();
        if (iso == null || iso.isEmpty()) iso = java.util.Locale.getDefault().getCountry();
        // Null comes back only when even the default locale has no country.
        if (iso == null || iso.isEmpty()) return null;
        com.calldorado.android.service.scrapping.Country country = new com.calldorado.android.service.scrapping.Country();
        // Lower-cased with Locale.ROOT so the code fits the keys of the dialing-code table.
        country.code = iso.toLowerCase(java.util.Locale.ROOT);
        country.name = new java.util.Locale("", iso).getDisplayCountry();
        // An ISO code missing from the table gets "" as its prefix.
        country.prefix = getCountryPrefix(country.code);
        return country;
    }
}
