/*
 * Holds the settings parsed from a server JSON object. fromJson starts from a ServerConfig whose
 * constructor fills in defaults, and overwrites a field only when its key reads successfully, so a
 * partial response still yields a complete object. toJson goes the other way but takes its values
 * from the application's ClientConfig rather than from a ServerConfig, producing an object that
 * fromJson can read. The getters only return field values, though the public fields can also be
 * assigned directly. usingDebugConf changes only through setUsingDebugConf, and toString renders
 * most fields as one string.
 */
package com.calldorado.data;

import android.content.Context;
import android.util.Log;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfig implements Serializable {
    /**
     * Boxed, like returnCode, cstId, callType, ctx, inline, postLoading, kill, hasShare and delay,
     * so null can mark a value that was never set. addt, ctx, callType, kill, postLoading and
     * delay start null and stay null when fromJson finds no usable key.
     */
    public Boolean addt;
    public boolean adPrioManagerEnabled;
    public String aftercallNotificationsSetup;
    public long aftercallDelayThreshold;
    public boolean askAutoStart;
    public String apId;
    public int blockTime, fbClickZone, commRetry,
            uiDelay;
    /**
     * clientTimeout gets no constructor value, so it is 0 until "ctimo" is read, while
     * weatherCacheTime starts at 60000.
     */
    public long clientTimeout, weatherCacheTime;
    /**
     * -1 until "ret" is parsed. toJson writes 0 for "ret", so a config rebuilt from toJson output
     * shows 0, not -1.
     */
    public Integer returnCode;
    public String errorString;
    /**
     * Read as an int from "stats-enable". -1 means the key was missing, while toJson writes only 1
     * or 0 from a boolean.
     */
    public int statsEnabled;
    public String statsUrl;
    public String featureSet;
    public int tooltipCounter;
    public String odFrequency;
    public String clientId;
    public Integer cstId;
    public Integer callType;
    public Integer ctx;
    public String logLevel;
    public int frequencyRange;
    public Boolean inline;
    public Boolean postLoading;
    public Boolean kill;
    public Boolean hasShare;
    public int waitCount;
    public int waitTime;
    public int retryCount;
    public int retryTime;
    public boolean externalLookup;
    public Long delay;
    public int sclid;
    public boolean hasContactImage;
    public int useAb;
    public int searchThrottle;
    public int startAnimationCounter;
    public boolean shouldExitAfterInterstitial;
    public int calltime;
    public int loadType;
    public boolean isP3Enabled;
    public boolean isCuebiqEnabled;
    public boolean isTutelaEnabled;
    public String p3Conditions, tutelaConditions;
    public String cuebiqConditions;
    public boolean isBlockHomeEnabled;
    public boolean isBlockBackEnabled;
    public boolean nativeAction;
    public boolean reviewDialog;
    public boolean exitAfterInterstitial;
    /**
     * fromJson never sets this. setUsingDebugConf turns it on, and no method here turns it off.
     */
    public boolean usingDebugConf;
    public String wicType;
    /**
     * Initialized at its declaration rather than in the constructor, and stays "" unless
     * "wic-settings" is read.
     */
    public String wicSettings = "";
    public String weatherUnit;
    public int serverBlockControl;
    /**
     * Not set in the constructor, so it is false when "europe-uc" is absent.
     */
    public boolean europeUserConsent;
    public boolean blockIsMuteEnabled;
    /**
     * Not set in the constructor, so it stays null when "history-fact-country-list" is absent.
     */
    public String historyFactCountryList;
    public String carouselItens;
    public int statBundleSize;
    public String newsSettings;
    public int cachedNewsLimit;
    public boolean badgeEnable;
    public boolean swipingEnabled;
    public int sendStatsLimit;
    public long interstitialMinimumDelay;
    public boolean interstitialInApp;
    public int fanLayout;
    public int interstitialMaxTries;
    /**
     * Holds the text of the "banner-overlay" JSON array, not the array object, or "" when none was
     * read.
     */
    public String bannerOverlay;
    public boolean tenjin;
    public String tjConditions;
    public String targetingPriority;
    public String reoptinDialogConditions;
    public String reoptinNotificationConditions;
    public boolean useOverlayWic, forceDefaultUi;
    public boolean reoptinEnable;
    public String reactivateDialogConditions;
    public String reactivateNotificationConditions;
    public boolean wicSearchEnabled;
    public int enableCache;
    public boolean brandingEnabled;

    /**
     * Sets the value each field keeps when fromJson finds no usable key for it, so changing a
     * default here changes the result for every response that omits that key. Nullable boxed
     * fields start null, and strings start as null, "" or a fixed text such as the carousel list.
     * clientTimeout, europeUserConsent and historyFactCountryList are not assigned here and keep
     * Java's 0, false and null.
     */
    public ServerConfig() {
        errorString = null;
        apId = null;
        clientId = null;
        statsEnabled = -1;
        statsUrl = null;
        featureSet = null;
        odFrequency = "";
        logLevel = "";
        frequencyRange = 0;
        blockTime = 1000;
        cstId = 0;
        ctx = null;
        callType = null;
        kill = null;
        addt = null;
        tooltipCounter = 4;
        inline = false;
        hasShare = false;
        waitCount = 0;
        waitTime = 0;
        retryCount = 0;
        retryTime = 0;
        delay = null;
        sclid = 0;
        hasContactImage = true;
        useAb = 1;
        commRetry = 0;
        uiDelay = 0;
        targetingPriority = "";
        fbClickZone = 0;
        searchThrottle = 4;
        postLoading = null;
        returnCode = -1;
        startAnimationCounter = 0;
        shouldExitAfterInterstitial = true;
        // The largest int, so a response without "calltime" leaves the value at 2147483647.
        calltime = Integer.MAX_VALUE;
        adPrioManagerEnabled = false;
        loadType = 4;
        enableCache = 0;
        isP3Enabled = false;
        isCuebiqEnabled = false;
        isTutelaEnabled = false;
        cuebiqConditions = "";
        p3Conditions = "";
        tutelaConditions = "";
        isBlockHomeEnabled = false;
        isBlockBackEnabled = false;
        nativeAction = true;
        reviewDialog = true;
        usingDebugConf = false;
        wicType = "a";
        exitAfterInterstitial = true;
        weatherUnit = "C";
        weatherCacheTime = 60000;
        serverBlockControl = 1;
        externalLookup = false;
        blockIsMuteEnabled = true;
        // A comma-separated list that "carousel-itens" replaces as one whole string; nothing in
        // this class splits it.
        carouselItens = "phone,quicksms,contact,message,settings";
        statBundleSize = 30;
        newsSettings = "";
        badgeEnable = true;
        swipingEnabled = false;
        cachedNewsLimit = 0;
        sendStatsLimit = 150;
        aftercallDelayThreshold = 3000;
        interstitialMinimumDelay = 2000;
        interstitialInApp = true;
        fanLayout = 0;
        interstitialMaxTries = 5;
        askAutoStart = true;

        tenjin = false;
        tjConditions = "";

        reoptinDialogConditions = "";
        reoptinNotificationConditions = "";
        reoptinEnable = false;

        reactivateDialogConditions = "";
        reactivateNotificationConditions = "";

        forceDefaultUi = true;
        useOverlayWic = false;
        wicSearchEnabled = true;
        brandingEnabled = false;

        bannerOverlay = "";

        aftercallNotificationsSetup = "";
    }

    /**
     * Reads each key in its own try block with an empty catch, so a missing or wrongly typed key
     * leaves only that field at its constructor default while the remaining keys are still read.
     * For example, {"ret":0,"calltime":"x"} yields returnCode 0, calltime Integer.MAX_VALUE
     * because getInt fails on "x", and every other field at its default. obj must not be null,
     * because the first getInt call would then throw a NullPointerException that no catch here
     * handles.
     */
    public static ServerConfig fromJson(JSONObject obj) {
        ServerConfig serverConfig = new ServerConfig();
        // Logs only the start; no message records which keys were missing.
        Log.d("ServerConfig", "createConfig: starts");
        try {
            // getInt returns an int that is boxed into returnCode. It also accepts numeric
            // strings, so "ret":"2" gives 2.
            serverConfig.returnCode = obj.getInt("ret");
        } catch (JSONException e) {
        }
        try {
            serverConfig.calltime = obj.getInt("calltime");
        } catch (JSONException e) {
        }
        try {
            // The key is "stats-dns", which toJson also writes, from getStatsUrl.
            serverConfig.statsUrl = obj.getString("stats-dns");
        } catch (JSONException e) {
        }
        try {
            serverConfig.logLevel = obj.getString("log-level");
        } catch (JSONException e) {
        }
        try {
            serverConfig.frequencyRange = obj.getInt("frequency-range");
        } catch (JSONException e) {
        }
        try {
            serverConfig.blockTime = obj.getInt("block-time");
        } catch (JSONException e) {
        }
        try {
            // Overwrites the -1 default, so after a successful read -1 no longer marks a missing
            // key unless the server itself sends -1.
            serverConfig.statsEnabled = obj.getInt("stats-enable");
        } catch (JSONException e) {
        }
        try {
            serverConfig.apId = obj.getString("apid");
        } catch (JSONException e) {
        }
        try {
            // getBoolean also takes the strings "true" and "false" in any letter case. Any other
            // value fails and leaves addt null.
            serverConfig.addt = obj.getBoolean("addt");
        } catch (JSONException e) {
        }
        try {
            serverConfig.clientId = obj.getString("clid");
        } catch (JSONException e) {
        }

        try {
            serverConfig.inline = obj.getBoolean("inline");
        } catch (JSONException e) {
        }

        try {
            serverConfig.useAb = obj.getInt("use-ab");
        } catch (JSONException e) {
        }


        try {
            serverConfig.hasShare = obj.getBoolean("contactshare");
        } catch (JSONException e) {
        }

        try {
            serverConfig.errorString = obj.getString("error_string");
        } catch (JSONException e) {
        }

        try {
            serverConfig.featureSet = obj.getString("feature_set");
        } catch (JSONException e) {
        }
        try {
            serverConfig.ctx = obj.getInt("ctx");
        } catch (JSONException e) {
        }
        try {
            // The key "ct" fills callType and "ctx" fills ctx; both stay null when absent.
            serverConfig.callType = obj.getInt("ct");
        } catch (JSONException e) {
        }
        try {
            serverConfig.kill = obj.getBoolean("kill");
        } catch (JSONException e) {
        }
        try {
            serverConfig.postLoading = obj.getBoolean("pl");
        } catch (JSONException e) {
        }
        try {
            // Overwrites the constructor's 0, so unlike callType and ctx, cstId is not null when
            // its key is missing.
            serverConfig.cstId = obj.getInt("cstid");
        } catch (JSONException e) {
        }
        try {
            // getLong is boxed into delay. When the key is absent, delay stays null, so callers of
            // getDelay must expect null.
            serverConfig.delay = obj.getLong("delay");
        } catch (JSONException e) {
        }
        try {
            serverConfig.sclid = obj.getInt("sclid");
        } catch (JSONException e) {
        }

        try {
            // The key "lpc" fills waitCount and "slt" below fills waitTime. The field names do not
            // follow the key names, so trace a setting by its key.
            serverConfig.waitCount = obj.getInt("lpc");
        } catch (JSONException e) {
        }

        try {
            serverConfig.clientTimeout = obj.getLong("ctimo");
        } catch (JSONException e) {
        }

        try {
            // externalLookup comes from the key "cs" and is printed as externallookup in toString.
            serverConfig.externalLookup = obj.getBoolean("cs");
        } catch (JSONException e) {
        }

        try {
            serverConfig.waitTime = obj.getInt("slt");
        } catch (JSONException e) {
        }

        try {
            serverConfig.retryCount = obj.getInt("rtc");
        } catch (JSONException e) {
        }
        try {
            serverConfig.retryTime = obj.getInt("rtcs");
        } catch (JSONException e) {
        }
        try {
            serverConfig.hasContactImage = obj.getBoolean("contactimage");
        } catch (JSONException e) {
        }
        try {
            // Without "tooltip-counter" the value stays 4, and the same default of 4 applies to
            // searchThrottle and loadType below.
            serverConfig.tooltipCounter = obj.getInt("tooltip-counter");
        } catch (JSONException e) {
        }
        try {
            serverConfig.commRetry = obj.getInt("comm-retry-count");
        } catch (JSONException e) {
        }
        try {
            serverConfig.uiDelay = obj.getInt("ui-delay");
        } catch (JSONException e) {
        }

        try {
            serverConfig.fbClickZone = obj.getInt("fb-click");
        } catch (JSONException e) {
        }

        try {
            // Stays "" when the key is absent, not null as with apId or clientId.
            serverConfig.targetingPriority = obj.getString("targeting-priority");
        } catch (JSONException e) {
        }

        try {
            serverConfig.searchThrottle = obj.getInt("search-throttle");
        } catch (JSONException e) {
        }

        try {
            serverConfig.adPrioManagerEnabled = obj.getBoolean("ad-prio-mgr");
        } catch (JSONException e) {
        }
        // Each of these feature groups has an enable flag and a conditions string, read
        // independently, so a response may turn a feature on while its conditions stay "".
        try {
            serverConfig.isP3Enabled = obj.getBoolean("p3-enable");

        } catch (JSONException e) {

        }
        try {
            serverConfig.p3Conditions = obj.getString("p3-conditions");

        } catch (JSONException e) {

        }
        //Tutela
        try {
            serverConfig.isTutelaEnabled = obj.getBoolean("tu-enable");

        } catch (JSONException e) {

        }
        try {
            serverConfig.tutelaConditions = obj.getString("tu-conditions");

        } catch (JSONException e) {

        }
        //Cuebiq
        try {
            serverConfig.isCuebiqEnabled = obj.getBoolean("cu-enable");

        } catch (JSONException e) {

        }
        try {
            serverConfig.cuebiqConditions = obj.getString("cu-conditions");

        } catch (JSONException e) {

        }
        try {
            serverConfig.loadType = obj.getInt("load-type");
        } catch (JSONException e) {
        }
        try {
            serverConfig.enableCache = obj.getInt("enable-cache");
        } catch (JSONException e) {
        }
        try {
            serverConfig.isBlockHomeEnabled = obj.getBoolean("block-home");
        } catch (JSONException e) {
        }
        try {
            serverConfig.isBlockBackEnabled = obj.getBoolean("block-back");

        } catch (JSONException e) {

        }
        try {
            serverConfig.nativeAction = obj.getBoolean("native-action");

        } catch (JSONException e) {

        }
        try {
            serverConfig.reviewDialog = obj.getBoolean("review-dialog");

        } catch (JSONException e) {

        }
        try {
            serverConfig.serverBlockControl = obj.getInt("call-blocking-control");
        } catch (JSONException e) {
        }
        try {
            serverConfig.blockIsMuteEnabled = obj.getBoolean("call-blocking-enable-mute");
        } catch (JSONException e) {
        }
        try {
            // This key is camelCase, unlike the hyphenated keys around it, so the server must send
            // it exactly as written.
            serverConfig.shouldExitAfterInterstitial = obj.getBoolean("shouldExitAfterInterstitial");

        } catch (JSONException e) {

        }
        try {
            serverConfig.startAnimationCounter = obj.getInt("start-animation-counter");
        } catch (JSONException e) {
        }
        try {
            serverConfig.wicType = obj.getString("wic-type");
        } catch (JSONException e) {
        }
        try {
            serverConfig.weatherUnit = obj.getString("weather-unit");
        } catch (JSONException e) {
        }
        try {
            // Read with getLong, so a value beyond the int range is kept whole.
            serverConfig.weatherCacheTime = obj.getLong("weather-cache-time");
        } catch (JSONException e) {
        }

        try {
            serverConfig.carouselItens = obj.getString("carousel-itens");
        } catch (JSONException e) {
        }
        try {
            serverConfig.statBundleSize = obj.getInt("stat-bundle-size");
        } catch (JSONException e) {
        }

        // Left null when the key is absent, because the constructor gives this field no value.
        try {
            serverConfig.historyFactCountryList = obj.getString("history-fact-country-list");
        } catch (JSONException e) {
        }

        try {
            serverConfig.newsSettings = obj.getString("news-settings");
        } catch (JSONException e) {
        }

        try {
            serverConfig.badgeEnable = obj.getBoolean("badge-enabled");
        } catch (JSONException e) {
        }
        try {
            serverConfig.swipingEnabled = obj.getBoolean("swiping-enabled");
        } catch (JSONException e) {
        }
        try {
            serverConfig.cachedNewsLimit = obj.getInt("cached-news-limit");
        } catch (JSONException e) {
        }
        try {
            // Without this key the field keeps Java's false, since the constructor does not set
            // it.
            serverConfig.europeUserConsent = obj.getBoolean("europe-uc");
        } catch (JSONException e) {
        }
        try {
            serverConfig.sendStatsLimit = obj.getInt("send-stats-limit");
        } catch (JSONException e) {
        }
        try {
            serverConfig.interstitialMinimumDelay = obj.getLong("interstitial-min-delay");
        } catch (JSONException e) {
        }
        try {
            serverConfig.interstitialMaxTries = obj.getInt("interstitial-max-tries");
        } catch (JSONException e) {
        }
        try {
            // Read with getInt and then widened to the long field, so the value passes through int
            // first even though the field is long.
            serverConfig.aftercallDelayThreshold = obj.getInt("aftercall-delay-threshold");
        } catch (JSONException e) {
        }
        try {
            serverConfig.interstitialInApp = obj.getBoolean("interstitial-in-app");
        } catch (JSONException e) {
        }
        try {
            serverConfig.fanLayout = obj.getInt("facebook-layout-type");
        } catch (JSONException e) {
        }
        try {
            serverConfig.tenjin = obj.getBoolean("tenjin");
        } catch (JSONException e) {

        }
        try {
            serverConfig.tjConditions = obj.getString("tj-conditions");
        } catch (JSONException e) {
        }
        try {
            // The array is stored as its JSON text. A missing key or a non-array value leaves ""
            // and, unlike the other keys here, prints a stack trace.
            serverConfig.bannerOverlay = obj.getJSONArray("banner-overlay").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            serverConfig.askAutoStart = obj.getBoolean("ask-auto-start");
        } catch (JSONException e) {

        }
        // reoptinEnable and the reoptin and reactivate condition strings are read independently,
        // so any of them can arrive without the others.
        try {
            serverConfig.reoptinEnable = obj.getBoolean("reoptin-enable");
        } catch (JSONException e) {

        }
        try {
            serverConfig.forceDefaultUi = obj.getBoolean("force-default-ui");
        } catch (JSONException e) {

        }
        try {
            serverConfig.reoptinDialogConditions = obj.getString("reoptin-dialog-conditions");
        } catch (JSONException e) {
        }
        try {
            serverConfig.reoptinNotificationConditions = obj.getString("reoptin-notification-conditions");
        } catch (JSONException e) {
        }
        try {
            serverConfig.reactivateDialogConditions = obj.getString("reactivate-dialog-conditions");
        } catch (JSONException e) {
        }
        try {
            serverConfig.reactivateNotificationConditions = obj.getString("reactivate-notification-conditions");
        } catch (JSONException e) {
        }
        try {
            serverConfig.reactivateNotificationConditions = obj.getString("reactivate-notification-conditions");
        } catch (JSONException e) {
        }
        try {
            // Replaces the "" set at the field's declaration only when the key reads successfully.
            serverConfig.wicSettings = obj.getString("wic-settings");
        } catch (JSONException e) {
        }
        try {
            serverConfig.useOverlayWic = obj.getBoolean("use-overlay-wic");
        } catch (JSONException e) {
        }
        try {
            serverConfig.wicSearchEnabled = obj.getBoolean("wic-search-enabled");
        } catch (JSONException e) {
        }

        try {
            serverConfig.brandingEnabled = obj.getBoolean("branding-enabled");
        } catch (JSONException e) {
        }

        try {
            serverConfig.aftercallNotificationsSetup = obj.getString("aftercall-notifications-setup");
        } catch (JSONException e) {
        }

        // For any non-null obj this returns a fully populated object. The result does not show
        // which keys were present, except through the boxed fields left null and the -1 values of
        // returnCode and statsEnabled.
        return serverConfig;
    }

    /**
     * Builds the JSON from the application's ClientConfig, obtained through
     * CalldoradoApplication.getInstance(context), not from any ServerConfig instance, which is why
     * the method is static and needs a Context. Each put has its own try because JSONObject.put
     * declares the checked JSONException, and a failing put only drops that key. Only part of the
     * keys fromJson knows are written, so fromJson on the result keeps constructor defaults for
     * the rest, such as "weather-unit" and "wic-type".
     */
    public static JSONObject toJson(Context context) {
        JSONObject jsoObject = new JSONObject();
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        try {
            // Written as 0, so a round trip through fromJson sets returnCode to 0 instead of its
            // -1 default.
            jsoObject.put("ret", 0);
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("calltime", clientConfig.getCalltime());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("stats-dns", clientConfig.getStatsUrl());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("log-level", clientConfig.getLogLevel());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("frequency-range", clientConfig.getFrequencyRange());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("block-time", clientConfig.getBlockTime());
        } catch (JSONException e) {
        }
        try {
            // The boolean becomes 1 or 0 to match the int that fromJson reads. true gives 1, and a
            // parsed copy then has statsEnabled 1, not the -1 missing marker.
            jsoObject.put("stats-enable", clientConfig.isStatsEnabled() ? 1 : 0);
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("apid", clientConfig.getApid());
        } catch (JSONException e) {
        }

        try {
            // If getAddt returns a null object, JSONObject.put with a null value removes the key
            // instead of storing JSON null, so "addt" is absent and a parsed copy keeps addt null.
            jsoObject.put("addt", clientConfig.getAddt());
        } catch (JSONException e) {
        }
        try {
            // Written under "clid", the key that fromJson reads into clientId.
            jsoObject.put("clid", clientConfig.getClientId());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("inline", clientConfig.getInline());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("use-ab", clientConfig.getUseAb());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("contactshare", clientConfig.getHasShare());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("ctx", clientConfig.getCtx());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("ct", clientConfig.getCallType());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("kill", clientConfig.getKill());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("pl", clientConfig.getPostLoading());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("cstid", clientConfig.getCstId());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("delay", clientConfig.getDelay().getTime());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("sclid", clientConfig.getSclid());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("lpc", clientConfig.getWaitCount());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("ctimo", clientConfig.getClientTimeout());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("slt", clientConfig.getWaitTime());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("rtc", clientConfig.getRetryCount());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("rtcs", clientConfig.getRetryTime());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("contactimage", clientConfig.getHasContactImage());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("tooltip-counter", clientConfig.getTooltipCounter());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("comm-retry-count", clientConfig.getCommRetry());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("ui-delay", clientConfig.getUiDelay());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("fb-click", clientConfig.getFbClickZone());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("targeting-priority", clientConfig.getTargetingPriority());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("search-throttle", clientConfig.getSearchThrottle());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("ad-prio-mgr", clientConfig.getAdPrioManagerEnabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("p3-enable", clientConfig.isP3Enabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("cu-enabled", clientConfig.isCuebiqEnabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("load-type", clientConfig.getLoadType());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("enable-cache", clientConfig.getEnableCache());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("block-home", clientConfig.isBlockHomeEnabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("block-back", clientConfig.isBlockBackEnabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("native-action", clientConfig.isNativeAction());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("review-dialog", clientConfig.getReviewDialog());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("stat-bundle-size", clientConfig.getStatBundleSize());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("swiping-enabled", clientConfig.getSwipingEnabled());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("interstitial-in-app", clientConfig.isInterstitialInApp());
        } catch (JSONException e) {
        }

        try {
            jsoObject.put("ask-auto-start", clientConfig.getAskAutoStart());
        } catch (JSONException e) {
        }
        try {
            jsoObject.put("banner-overlay", clientConfig.getBannerOverlay());
        } catch (JSONException e) {
        }




        return jsoObject;
    }


    public final int getUseAb() {
        return useAb;
    }

    /**
     * Returns null when "kill" was absent, so unboxing it straight into a boolean would throw a
     * NullPointerException.
     */
    public final Boolean getKill() {
        return kill;
    }

    public final Integer getCstId() {
        return cstId;
    }

    public final Boolean getAddt() {
        return addt;
    }

    public final Boolean getPostLoading() {
        return postLoading;
    }

    public final Integer getCallType() {
        return callType;
    }

    public final Integer getCtx() {
        return ctx;
    }

    /**
     * Null when "delay" was absent or could not be read as a long.
     */
    public final Long getDelay() {
        return delay;
    }

    public final int getWaitCount() {
        return waitCount;
    }

    public final long getClientTimeout() {
        return clientTimeout;
    }


    public final int getWaitTime() {
        return waitTime;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * -1 when no "ret" key was parsed.
     */
    public final Integer getReturnCode() {
        return returnCode;
    }

    /**
     * -1 when "stats-enable" was absent; otherwise the int the server sent.
     */
    public final int getStatsEnabled() {
        return statsEnabled;
    }

    public final String getStatsUrl() {
        return statsUrl;
    }

    public final String getFeatureSet() {
        return featureSet;
    }

    public final String getApid() {
        return apId;
    }

    public final String getClientId() {
        return clientId;
    }

    public final Boolean getInline() {
        return inline;
    }

    public final String getErrorString() {
        return errorString;
    }

    public final String getLogLevel() {
        return logLevel;
    }

    public final int getFrequencyRange() {
        return frequencyRange;
    }

    public final int getBlockTime() {
        return blockTime;
    }

    /**
     * Integer.MAX_VALUE when no "calltime" key was parsed.
     */
    public final int getCalltime() {
        return calltime;
    }

    public final boolean getShouldExitAfterInterstitial() {
        return shouldExitAfterInterstitial;
    }

    public final boolean getHasContactImage() {
        return hasContactImage;
    }

    public final Boolean getHasShare() {
        return hasShare;
    }

    public final int getSclid() {
        return sclid;
    }

    public final int getRetryTime() {
        return retryTime;
    }

    public final int getTooltipCounter() {
        return tooltipCounter;
    }

    public final int getUiDelay() {
        return uiDelay;
    }

    public final int getFbClickZone() {
        return fbClickZone;
    }

    public final int getSearchThrottle() {
        return searchThrottle;
    }

    public final String getTargetingPriority() {
        return targetingPriority;
    }

    public final int getStartAnimationCounter() {
        return startAnimationCounter;
    }

    public final boolean getAdPrioManagerEnabled() {
        return adPrioManagerEnabled;
    }

    public final int getLoadType() {
        return loadType;
    }

    public final boolean isP3Enabled() {
        return isP3Enabled;
    }

    public final String getP3Conditions() {
        return p3Conditions;
    }

    public final boolean isCuebiqEnabled() {
        return isCuebiqEnabled;
    }

    public final String getCuebiqConditions() {
        return cuebiqConditions;
    }

    public final int getEnableCache() {
        return enableCache;
    }

    public final boolean isBlockHomeEnabled() {
        return isBlockHomeEnabled;
    }

    public final boolean isBlockBackEnabled() {
        return isBlockBackEnabled;
    }

    public final boolean isTutelaEnabled() {
        return isTutelaEnabled;
    }

    public final String getTutelaConditions() {
        return tutelaConditions;
    }

    public final boolean isNativeAction() {
        return nativeAction;
    }

    public final boolean getReviewDialog() {
        return reviewDialog;
    }

    /**
     * Takes no argument and only sets the flag to true; it cannot be cleared again on the same
     * instance.
     */
    public final void setUsingDebugConf() {
        this.usingDebugConf = true;
    }

    public final boolean getUsingDebugConf() {
        return this.usingDebugConf;
    }

    public final String getWicSettings() {
        return wicSettings;
    }

    public final String getWicType() {
        return this.wicType;
    }

    public final String getWeatherUnit() {
        return weatherUnit;
    }

    public final long getWeatherCacheTime() {
        return weatherCacheTime;
    }

    public final int getServerBlockControl() {
        return serverBlockControl;
    }

    public final boolean getBlockIsMuteEnabled() {
        return blockIsMuteEnabled;
    }

    /**
     * May return null, since the constructor leaves this field unset.
     */
    public final String getHistoryFactCountryList() {
        return historyFactCountryList;
    }

    public final String getCarouselItens() {
        return carouselItens;
    }

    public final int getStatBundleSize() {
        return statBundleSize;
    }

    public final String getNewsSettings() {
        return newsSettings;
    }

    public final boolean isBadgeEnabled() {
        return badgeEnable;
    }

    public final boolean getSwipingEnabled() {
        return swipingEnabled;
    }

    public final int getCachedNewsLimit() {
        return cachedNewsLimit;
    }

    public final int getSendStatsLimit() {
        return sendStatsLimit;
    }

    /**
     * 3000 by default; fromJson fills it through getInt.
     */
    public final long getAftercallDelayThreshold() {
        return aftercallDelayThreshold;
    }

    public final long getInterstitialMinimumDelay() {
        return interstitialMinimumDelay;
    }

    public final boolean isInterstitialInApp() {
        return interstitialInApp;
    }

    public final int getFanLayout() {
        return fanLayout;
    }

    public final boolean getAskAutoStart() {
        return askAutoStart;
    }

    public final boolean isTenjin() {
        return tenjin;
    }

    public final String getTjConditions() {
        return tjConditions;
    }

    public final String getReoptinDialogConditions() {
        return reoptinDialogConditions;
    }

    public final String getReoptinNotificationConditions() {
        return reoptinNotificationConditions;
    }

    public final boolean getReoptinEnable() {
        return reoptinEnable;
    }

    public final boolean getForceDefaultUi() {
        return forceDefaultUi;
    }

    public final String getReactivateDialogConditions() {
        return reactivateDialogConditions;
    }

    public final String getReactivateNotificationConditions() {
        return reactivateNotificationConditions;
    }

    public final boolean getUseOverlayWic() {
        return useOverlayWic;
    }

    public final boolean getWicSearchEnabled() {
        return wicSearchEnabled;
    }

    public final boolean getBrandingEnabled() {
        return brandingEnabled;
    }

    /**
     * Returns JSON array text, or "" when "banner-overlay" was missing or not an array.
     */
    public final String getBannerOverlay() {
        return bannerOverlay;
    }

    public final String getAftercallNotificationsSetup() {
        return aftercallNotificationsSetup;
    }

    /**
     * Labels some fields by their JSON key (ret, error_string, apid, clid, cstid) or by short
     * forms (CTX, CT, externallookup), and others by field name. String values are wrapped in
     * single quotes, so a null string prints as 'null'. Not every field appears: wicSettings, the
     * reoptin and reactivate settings, and brandingEnabled are among those left out.
     */
    @Override
    public final String toString() {
        return "ServerConfig{" +
                "externallookup=" + externalLookup +
                ", clientTimeout=" + clientTimeout +
                ", ret=" + returnCode +
                ", error_string='" + errorString + '\'' +
                ", apid='" + apId + '\'' +
                ", clid='" + clientId + '\'' +
                ", statsEnabled=" + statsEnabled +
                ", statsUrl='" + statsUrl + '\'' +
                ", featureSet='" + featureSet + '\'' +
                ", odFrequency='" + odFrequency + '\'' +
                ", logLevel='" + logLevel + '\'' +
                ", frequencyRange=" + frequencyRange +
                ", blockTime=" + blockTime +
                ", cstid=" + cstId +
                ", CTX=" + ctx +
                ", CT=" + callType +
                ", kill=" + kill +
                ", addt=" + addt +
                ", tooltipCounter=" + tooltipCounter +
                ", inline=" + inline +
                ", hasShare=" + hasShare +
                ", waitCount=" + waitCount +
                ", waitTime=" + waitTime +
                ", retryCount=" + retryCount +
                ", retryTime=" + retryTime +
                ", delay=" + delay +
                ", sclid=" + sclid +
                ", hasContactImage=" + hasContactImage +
                ", useAb=" + useAb +
                ", commRetry=" + commRetry +
                ", uiDelay=" + uiDelay +
                ", targetingPriority='" + targetingPriority + '\'' +
                ", fbClickZone=" + fbClickZone +
                ", searchthrottle=" + searchThrottle +
                ", postLoading=" + postLoading +
                ", startAnimationCounter=" + startAnimationCounter +
                ", shouldExitAfterInterstitial=" + shouldExitAfterInterstitial +
                ", calltime=" + calltime +
                ", adPrioManagerEnabled=" + adPrioManagerEnabled +
                ", loadType=" + loadType +
                ", enableCache=" + enableCache +
                ", isP3Enabled=" + isP3Enabled +
                ", isCuebiqEnabled=" + isCuebiqEnabled +
                ", isTutelaEnabled=" + isTutelaEnabled +
                ", cuebiqConditions='" + cuebiqConditions + '\'' +
                ", p3Conditions='" + p3Conditions + '\'' +
                ", tutelaConditions='" + tutelaConditions + '\'' +
                ", isBlockHomeEnabled=" + isBlockHomeEnabled +
                ", isBlockBackEnabled=" + isBlockBackEnabled +
                ", nativeAction=" + nativeAction +
                ", reviewDialog=" + reviewDialog +
                ", usingDebugConf=" + usingDebugConf +
                ", wicType='" + wicType + '\'' +
                ", exitAfterInterstitial=" + exitAfterInterstitial +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherCacheTime=" + weatherCacheTime +
                ", serverBlockControl=" + serverBlockControl +
                ", blockIsMuteEnabled=" + blockIsMuteEnabled +
                ", historyFactCountryList='" + historyFactCountryList + '\'' +
                ", carouselItens='" + carouselItens + '\'' +
                ", statBundleSize=" + statBundleSize +
                ", europeUserConsent=" + europeUserConsent +
                ", newsSettings='" + newsSettings + '\'' +
                ", badgeEnable=" + badgeEnable +
                ", swipingEnabled=" + swipingEnabled +
                ", cachedNewsLimit=" + cachedNewsLimit +
                ", sendStatsLimit=" + sendStatsLimit +
                ", aftercallDelayThreshold=" + aftercallDelayThreshold +
                ", interstitialMinimumDelay=" + interstitialMinimumDelay +
                ", interstitialInApp=" + interstitialInApp +
                ", fanLayout=" + fanLayout +
                ", interstitialMaxTries=" + interstitialMaxTries +
                ", bannerOverlay=" + bannerOverlay +
                '}';
    }
}
