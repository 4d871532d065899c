/*
 * Gathers the module's shared state objects in one process-wide instance. The stored config,
 * package state, profile manager and call state are built with the instance. The ad container, ad
 * controller, ad queue, in-call window controller and similar helpers are built on first request
 * under the instance's lock. Many getters are aliases that return the same object, so a change
 * made through one name shows through all of them. Static fields, such as the server URL and the
 * current caller's info, live outside the instance and survive when getInstance replaces it.
 */
package com.calldorado.android;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.callerid.PackageState;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.data.ThemeConfig;
import com.calldorado.data.ThemeIcons;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The caller-ID module's single holder of its state objects (not an Android Application).
 */
public class CalldoradoApplication {

    /** Base URL of the module's server; a setting (the debug screen switches it, tests point it at a loopback stand-in). */
    public static String serverUrl = "https://traffic.calldorado.com";

    /**
     * Replaced whenever getInstance sees a different application context; the helpers made lazily
     * by the old instance go with it.
     */
    private static CalldoradoApplication instance;

    private final Context context;
    /**
     * The one stored-state object behind every config, settings and search-state getter below.
     */
    private final ClientConfig clientConfig;
    /**
     * Made with the instance; getTargeting and getTargetingManager return this same object.
     */
    private final AdTargeting targeting = new AdTargeting();
    private final ThemeIcons themeIcons = new ThemeIcons();
    private final ThemeConfig themeConfig = new ThemeConfig();
    private AdContainer adContainer;
    private final PackageState packageState;
    private final ProfileManager profileManager;
    private final app.callerid.PhoneStateData phoneStateData;

    private CalldoradoApplication(Context context) {
        this.context = context;
        // Only these four objects are built with the instance; the other helpers wait for their
        // first getter.
        this.clientConfig = new ClientConfig(context);
        this.packageState = new PackageState(context);
        this.profileManager = new ProfileManager(context);
        this.phoneStateData = new app.callerid.PhoneStateData(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        // Application contexts are compared by identity. A new instance starts with fresh lazy
        // helpers, but its ClientConfig reads the same preferences file, so stored values carry
        // over.
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /** The module's configuration under its other name: the same store as {@link #getClientConfig()}. */
    public ClientConfig getConfig() {
        return clientConfig;
    }

    /** The stored settings of the module: the same store as {@link #getClientConfig()}. */
    public ClientConfig getSettings() {
        return clientConfig;
    }

    public PackageState getPackageState() {
        return packageState;
    }

    /** The colour scheme, under the five names the screens use. */
    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public ThemeConfig getColorScheme() {
        return themeConfig;
    }

    public ThemeConfig getColors() {
        return themeConfig;
    }

    public ThemeConfig getColorSettings() {
        return themeConfig;
    }

    public ThemeConfig getColorProvider() {
        return themeConfig;
    }

    public ThemeIcons getThemeIcons() {
        return themeIcons;
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    /** Whether the host app runs an opt-in of its own instead of the module's: not in this app. */
    public boolean hasCustomOptIn() {
        // Always false here, so the module's own opt-in is the one that applies.
        return false;
    }

    /** The ad zones and their profiles from the server (kept by AdContainer). */
    public synchronized AdContainer getAdContainer() {
        // Made on first call and kept for the life of this instance; the lock stops two threads
        // from each making one.
        if (adContainer == null) adContainer = new AdContainer(context);
        return adContainer;
    }

    public AdContainer getAdConfig() {
        return getAdContainer();
    }

    public AdTargeting getTargeting() {
        return targeting;
    }

    public AdTargeting getTargetingManager() {
        return targeting;
    }

    /** Countries of the European Economic Area (and the UK), where the GDPR applies. */
    private static final List<String> EEA = Arrays.asList("at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr",
            "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se", "is",
            "li", "no", "gb");

    /** Whether the GDPR applies to this user: the SIM's country, else the network's, else the locale's is in the EEA. */
    public boolean isGdprEnabled() {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            // A null or empty answer from one source falls through to the next.
            if (country == null || country.isEmpty()) country = tm.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        // Lower-casing with Locale.US keeps the match independent of the device language. For
        // example, an empty SIM country and a network country of DE give de, which is listed, so
        // the result is true. A locale with no country gives an empty string, which is not listed,
        // so the result is false.
        return EEA.contains(country.toLowerCase(Locale.US));
    }

    /** The GDPR check under the opt-in's name. */
    public boolean isEea() {
        return isGdprEnabled();
    }

    private Cuebiq cuebiq;

    /** The location-data partner, on when the server and the user allow it. */
    public synchronized Cuebiq getCuebiq() {
        if (cuebiq == null) cuebiq = new Cuebiq(context);
        return cuebiq;
    }

    /** The module's version, as the opt-in page's folder names it (optin16-cdo50). */
    public static String getVersion() {
        return "5.0";
    }

    private boolean handledPermissions;

    /** Whether CalldoradoPermissionHandler.handlePermissions has run in this process. */
    public boolean hasHandledPermissions() {
        // Held only in this instance's memory, so a new instance or a new process starts at false.
        return handledPermissions;
    }

    public void setHandledPermissions(boolean handled) {
        handledPermissions = handled;
    }

    /**
     * The package that runs the module among the apps of the priority list (the highest priority). Before the
     * server has sent a list, the only app known to run the module is this one; null when a list ranks no app.
     */
    public String getPacemaker(Context context) {
        com.calldorado.data.PackageList list = packageState.getPriorityList();
        // This lookup uses the caller's context rather than the stored one.
        if (list == null) return context.getPackageName();
        if (list.getEntries() == null) return null;
        com.calldorado.data.PackageEntry best = null;
        for (com.calldorado.data.PackageEntry entry : list.getEntries()) {
            // The strict > keeps the first of several equal priorities: entries A=3, B=7, C=7 give
            // B. An empty entries list leaves best null, so the method returns null.
            if (best == null || entry.getPriority() > best.getPriority()) best = entry;
        }
        return best == null ? null : best.getPackageName();
    }

    /** The state of the current (or last) call, under the names its readers use. */
    public app.callerid.PhoneStateData getPhoneStateData() {
        return phoneStateData;
    }

    public app.callerid.PhoneStateData getCallData() {
        return phoneStateData;
    }

    public app.callerid.PhoneStateData getCallInfo() {
        return phoneStateData;
    }

    public app.callerid.PhoneStateData getPhoneStateHelper() {
        return phoneStateData;
    }

    /** The user's country (lower-case ISO code): the SIM's, else the network's, else the locale's. */
    public static String getCountryIso(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (country == null || country.isEmpty()) country = tm.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        // Uses the same lookup as isGdprEnabled but returns the code itself, which is empty when
        // no source knows the country.
        return country.toLowerCase(Locale.US);
    }

    private com.calldorado.android.ui.wic.WICController wicController;
    /**
     * These stay null until the host app sets them, and CallStateTracker skips the null ones.
     */
    private com.calldorado.android.ui.views.custom.CalldoradoCustomView customViewButton, customViewTopBar, aftercallCustomView;

    /** The in-call window's owner, one for the process. */
    public synchronized com.calldorado.android.ui.wic.WICController getWicController() {
        // Made on first request; getCustomSearch returns this same controller.
        if (wicController == null) wicController = new com.calldorado.android.ui.wic.WICController(context);
        return wicController;
    }

    /** The in-call window under the name its search box uses (it gives the window focus for typing). */
    public com.calldorado.android.ui.wic.WICController getCustomSearch() {
        return getWicController();
    }

    /** Where the in-call window's search state is kept: the module's stored state. */
    public ClientConfig getWicSearchState() {
        return clientConfig;
    }

    /** The host app's views in the module's screens: a button in the in-call window, a bar above it, a panel on the after-call screen. */
    public com.calldorado.android.ui.views.custom.CalldoradoCustomView getCustomViewButton() {
        return customViewButton;
    }

    public void setCustomViewButton(com.calldorado.android.ui.views.custom.CalldoradoCustomView view) {
        customViewButton = view;
    }

    public com.calldorado.android.ui.views.custom.CalldoradoCustomView getCustomViewTopBar() {
        return customViewTopBar;
    }

    public com.calldorado.android.ui.views.custom.CalldoradoCustomView getAftercallCustomView() {
        return aftercallCustomView;
    }

    public void setAftercallCustomView(com.calldorado.android.ui.views.custom.CalldoradoCustomView view) {
        aftercallCustomView = view;
    }

    /**
     * CallStateTracker keeps no state of its own, and each update reads the current call state
     * afresh.
     */
    private final CallStateTracker callStateTracker = new CallStateTracker();
    private NumberTracker numberTracker;
    /**
     * Because these fields are static, the caller info outlives a replaced instance and is shared
     * by the whole process.
     */
    private static Object callInfo;
    private static boolean callInfoFromSearch;

    /** The user's caller-ID settings are kept by the module's stored state. */
    public ClientConfig getSettingsManager() {
        return clientConfig;
    }

    public CallStateTracker getCallStateTracker() {
        return callStateTracker;
    }

    public synchronized NumberTracker getNumberTracker() {
        if (numberTracker == null) numberTracker = new NumberTracker(context);
        return numberTracker;
    }

    /** What is known of the current caller and whether a search gave it; a new call clears it. */
    public static void updateCallInfo(Object info, boolean fromSearch) {
        callInfo = info;
        callInfoFromSearch = fromSearch;
    }

    private com.calldorado.android.ad.AdController adController;

    public synchronized com.calldorado.android.ad.AdController getAdController() {
        // Built from the shared ClientConfig, which reads its preferences on every get, so the
        // controller sees values stored later.
        if (adController == null) adController = new com.calldorado.android.ad.AdController(clientConfig);
        return adController;
    }

    private app.callerid.AdQueue adPriorityQueue;

    /** The results of the ad waterfalls (filled ads and no fills), best priority first, for the after-call screen. */
    public synchronized app.callerid.AdQueue getAdPriorityQueue() {
        if (adPriorityQueue == null) {
            adPriorityQueue = new app.callerid.AdQueue();
            // The config is applied once, when the queue is made; later config changes reach an
            // existing queue only if something applies them again.
            adPriorityQueue.applyConfig(clientConfig);
        }
        return adPriorityQueue;
    }

    private AppPreferences preferences;
    private final SearchNotifier searchNotifier = new SearchNotifier();
    private final CacheController cacheController = new CacheController();
    private final ServiceController serviceController = new ServiceController();
    private android.os.Handler serviceHandler;

    public Context getContext() {
        return context;
    }

    public synchronized AppPreferences getPreferences() {
        if (preferences == null) preferences = new AppPreferences(context);
        return preferences;
    }

    /** The state of the current or last call (its number), kept in preferences. */
    public synchronized app.callerid.PhoneStateData getPhoneState() {
        // The same object as getPhoneStateData and its aliases.
        return phoneStateData;
    }

    public SearchNotifier getSearchNotifier() {
        return searchNotifier;
    }

    public CacheController getCacheController() {
        return cacheController;
    }

    public ServiceController getServiceController() {
        return serviceController;
    }

    /** The handler the module's service work runs on (the main thread's). */
    public synchronized android.os.Handler getServiceHandler() {
        // Bound to the main looper, so work posted here runs on the main thread; one handler is
        // kept and reused.
        if (serviceHandler == null) serviceHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        return serviceHandler;
    }

    /** Whether the module's init has run. */
    public boolean isInitialized() {
        // Reads the stored initDone flag, so once init has set it, this stays true across process
        // restarts.
        return clientConfig.isInitialized();
    }
}
