/*
 * Keeps the module's persistent state as typed getters and setters over one private preferences
 * file. This covers user settings, values the server sent, call and in-call window state, opt-in
 * answers, and ad and debug counters. Each getter reads the file on every call and falls back to a
 * fixed default when its key is missing, so every ClientConfig in the process sees the same values
 * at once. Most setters use apply, which changes memory at once and writes the file later;
 * setNumberBlocked, setWait and the search writers use commit, which writes to disk before
 * returning. Structured values are stored as JSON text and read back as null when missing or
 * unreadable, and many methods are aliases over the same key.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.ClientCallerConfig;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.PremiumInfo;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;

import org.json.JSONObject;

import java.util.Date;

/**
 * Stored state of the caller-ID module, kept in its own preferences file so that it outlives the process.
 */
public class ClientConfig {

    private static final String PREFS = "cdo_client_config";

    private final Context context;
    /**
     * The process shares one SharedPreferences object per file name, so separate ClientConfig
     * objects read and write the same in-memory values.
     */
    private final SharedPreferences prefs;

    public ClientConfig(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app's own user id.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** When the app was installed: intents are handled only by chain handlers made after it. */
    public Date getTimestamp() {
        try {
            // Uses the package manager's firstInstallTime. If the lookup fails, the epoch (0 ms)
            // is returned, so every chain handler counts as made after it.
            return new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return new Date(0L);
        }
    }

    public void setWicPosition(int position) {
        // apply changes the in-memory value at once and writes the file in the background.
        prefs.edit().putInt("wicPosition", position).apply();
    }

    /** The id that the server gave this install at the handshake ("0" before it). */
    public String getClid() {
        // Shares the clid key with getClientId, which returns null instead of "0" while nothing is
        // stored.
        return prefs.getString("clid", "0");
    }

    /** The id sent with this app's package broadcasts, so that the app knows its own: the client id. */
    public String getPacemakerInfo() {
        return getClid();
    }

    /** The client id the requests go out with; replies for another id are not ours. */
    public String getSenderClid() {
        return getClid();
    }

    /** The stored blocking mode name ("HangUp" or "Mute"; null before one is chosen). */
    public String getBlockTypeString() {
        // Reads the text key blockType, which is separate from getBlockType; that method reads the
        // server's int under serverBlockControl.
        return prefs.getString("blockType", null);
    }

    public void setBlockType(String blockType) {
        prefs.edit().putString("blockType", blockType).apply();
    }

    /** Whether call blocking is on (blocked numbers are checked when a call rings). */
    public boolean isBlockActivated() {
        // Defaults to true, so blocking counts as on until false is stored.
        return prefs.getBoolean("blockActivated", true);
    }

    public boolean isBlockingEnabled() {
        // An alias of isBlockActivated, with the same key and the same default of true.
        return isBlockActivated();
    }

    /** Whether calls from hidden numbers are blocked (the blocking screen's switch). */
    public boolean isHiddenNumbersBlocked() {
        // Defaults to false, so hidden numbers pass until the switch is turned on.
        return prefs.getBoolean("hiddenNumbersBlocked", false);
    }

    public void setHiddenNumbersBlocked(boolean blocked) {
        prefs.edit().putBoolean("hiddenNumbersBlocked", blocked).apply();
    }

    /** Whether calls from numbers of other countries are blocked. */
    public boolean isInternationalNumbersBlocked() {
        // Defaults to false, like the hidden-number switch, with its own key.
        return prefs.getBoolean("internationalNumbersBlocked", false);
    }

    public void setInternationalNumbersBlocked(boolean blocked) {
        prefs.edit().putBoolean("internationalNumbersBlocked", blocked).apply();
    }

    /** The current call was blocked (or is an emergency call): no after-call screen for it. */
    public boolean isNumberBlocked() {
        return prefs.getBoolean("numberBlocked", false);
    }

    public void setNumberBlocked(boolean blocked) {
        // Uses commit, not apply, so the flag is on disk before this returns and a read after a
        // process restart already sees it.
        prefs.edit().putBoolean("numberBlocked", blocked).commit();
    }

    // The call-state chain.

    /** The user's caller-ID settings under the chain's name. */
    public Setting getScreenSettings() {
        // Parses the stored JSON anew on every call, as getSettings does.
        return getSettings();
    }

    /** Whether the first config came back from the server (the handshake). */
    public boolean isHandshakeDone() {
        // True only after setCfgSrvHandshake(true) has stored it.
        return isCfgSrvHandshake();
    }

    public boolean isManualSearchActive() {
        return isManualSearch();
    }

    public String getSenderClidInit() {
        return getSenderClid();
    }

    /** The in-call window stays away during calls (it is shown from nowhere else). */
    public boolean isWicSuppressed() {
        return prefs.getBoolean("wicSuppressed", false);
    }

    /** The server's call-blocking control: 0 never checks blocked numbers, 1 when blocking is on, 2 always. */
    public int getBlockType() {
        // Defaults to 1 (check only while blocking is on) until setServerBlockControl stores the
        // server's value under this same key.
        return prefs.getInt("serverBlockControl", 1);
    }

    /** An answered outgoing call counts as completed when longer than this (ms). */
    public long getCompletedCallThreshold() {
        // Defaults to 5000 ms: an answered outgoing call of 4 s is not completed, while one of 6 s
        // is.
        return prefs.getLong("completedCallThreshold", 5000L);
    }

    /** Calls longer than this (s) are written to the event log. */
    public int getMinEventCallLength() {
        // Defaults to 0, so every call of any length passes until a minimum is stored.
        return prefs.getInt("minEventCallLength", 0);
    }

    /** A server answer later than this (ms) after the hangup gets no after-call screen; 0: no limit. */
    public long getServerTimeout() {
        return prefs.getLong("serverTimeout", 0L);
    }

    /** Whether a contact's call with no server result still gets the after-call screen. */
    public boolean showNoResultForContacts() {
        // Defaults to false, so a contact's call without a server result shows no after-call
        // screen until true is stored.
        return prefs.getBoolean("showNoResultForContacts", false);
    }

    /** Numbers that never get the after-call screen. */
    public com.calldorado.data.NoShowList getNoShowList() {
        String json = prefs.getString("noShowList", null);
        try {
            // A missing key and unparseable JSON both give null, so a caller cannot tell them
            // apart.
            return json == null ? null : com.calldorado.data.NoShowList.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /** The server's answer for the current call (the module's last search) and the contact found for it. */
    public Search getServerSearch() {
        // Reads the lastSearch key; the setter below writes it through writeSearch, which uses
        // commit.
        return getLastSearch();
    }

    public void setServerSearch(Search search) {
        setLastSearch(search);
    }

    public Search getContactSearch() {
        // Stored under its own key, separate from lastSearch.
        return readSearch("contactSearch");
    }

    public void setContactSearch(Search search) {
        writeSearch("contactSearch", search);
    }

    /** The current call's start, the last call's time, its searches so far and whether its search was handled. */
    public void setCallStartTime(long time) {
        prefs.edit().putLong("callStartTime", time).apply();
    }

    public void setLastCallTime(long time) {
        prefs.edit().putLong("lastCallTime", time).apply();
    }

    public void setSearchAttempts(int attempts) {
        prefs.edit().putInt("searchAttempts", attempts).apply();
    }

    public void setSearchHandled(boolean handled) {
        prefs.edit().putBoolean("searchHandled", handled).apply();
    }

    /** The user blocked the caller from the in-call window: no after-call screen for this call. */
    public void onNumberBlocked() {
        // Goes through setNumberBlocked, so this write too is on disk before the method returns.
        setNumberBlocked(true);
    }

    // The in-call window (WIC).

    /** The WIC's kind ("a": the folding overlay WICLayoutA; any other: WICLayout), as the server sets it. */
    public String getWicType() {
        // Defaults to "a", the folding overlay, until setWicType stores another kind.
        return prefs.getString("wicType", "a");
    }

    public boolean isWicEnabled() {
        return prefs.getBoolean("wicEnabled", true);
    }

    /** Whether the WIC shows folded (only the caller's image and buttons). */
    public boolean isWicMinimized() {
        return prefs.getBoolean("wicMinimized", false);
    }

    /** How many times overlay A may show the caller's actions, and how many times it has. */
    public int getWicMaxShownCount() {
        // Integer.MAX_VALUE while nothing is stored, so the shown count never reaches the limit
        // until a limit is stored.
        return prefs.getInt("wicMaxShownCount", Integer.MAX_VALUE);
    }

    public int getWicShownCount() {
        // Starts at 0 and changes only through setWicShownCount.
        return prefs.getInt("wicShownCount", 0);
    }

    public void setWicShownCount(int count) {
        prefs.edit().putInt("wicShownCount", count).apply();
    }

    /** Seconds the WIC stays after its last update; 0 leaves it to the layout's (XML) value. */
    public int getWicPreferenceDelay() {
        return prefs.getInt("wicPreferenceDelay", 0);
    }

    /** The WIC's SMS dialog as a window of its own (true) or inside WicDialogActivity. */
    public boolean useOldWic() {
        return prefs.getBoolean("useOldWic", false);
    }

    /** -1 while the WIC's SMS dialog is open: the after-call screen waits for the SMS. */
    public int getWaitForSms() {
        // 0 while nothing is stored, so the after-call screen waits only while -1 is stored.
        return prefs.getInt("waitForSms", 0);
    }

    public void setWait(int wait) {
        // Written with commit, so the value is on disk before this returns; any int is accepted.
        prefs.edit().putInt("waitForSms", wait).commit();
    }

    /** 2: SEND_SMS is not asked for before a quick reply is sent. */
    public int getSmsPermissionStatus() {
        return prefs.getInt("smsPermissionStatus", 0);
    }

    public String getCustomSmsMessage() {
        return prefs.getString("customSmsMessage", "");
    }

    public void setCustomSmsMessage(String message) {
        prefs.edit().putString("customSmsMessage", message).apply();
    }

    /** Whether the host app records the current call at the WIC's request. */
    public void setRecordingActive(boolean active) {
        prefs.edit().putBoolean("recordingActive", active).apply();
    }

    /** The search box of the WIC (shown for a call without a number). */
    public boolean isWicSearchEnabled() {
        return prefs.getBoolean("wicSearchEnabled", true);
    }

    /** A touch on the empty search box hands the search to the WIC's listener. */
    public boolean isWicSearchOverride() {
        return prefs.getBoolean("wicSearchOverride", false);
    }

    // The after-call screen.

    /** The carousel's actions, comma separated, as the server orders them. */
    public String getCarouselItems() {
        // Until setCarouselItems stores the server's list, this default gives five actions in this
        // order.
        return prefs.getString("carouselItems", "phone,quicksms,contact,message,settings");
    }

    /** Whether the cards' left and right actions answer taps. */
    public boolean isCardActionsEnabled() {
        return prefs.getBoolean("cardActionsEnabled", true);
    }

    /** The card type bound last (named when binding a card fails). */
    public int getCardType() {
        return prefs.getInt("cardType", 0);
    }

    public void setCardType(int type) {
        prefs.edit().putInt("cardType", type).apply();
    }

    /** A brand logo (drawable id) in the after-call header; -1: none. */
    public int getLogoResId() {
        return prefs.getInt("logoResId", -1);
    }

    /** The guide tips and their texts ("name:where:text;..."), and whether the first list was made. */
    public String getGuideStatus() {
        // Stored as one text value; nothing here parses or checks its format.
        return prefs.getString("guideStatus", null);
    }

    public void setGuideStatus(String status) {
        prefs.edit().putString("guideStatus", status).apply();
    }

    public boolean isGuideListCreated() {
        // False until setGuideListCreated runs.
        return prefs.getBoolean("guideListCreated", false);
    }

    public void setGuideListCreated() {
        // Only ever stores true; nothing here sets the flag back to false.
        prefs.edit().putBoolean("guideListCreated", true).apply();
    }

    /** The back badge to the after-call screen: on from the server, as a window over other apps, and where it was left. */
    public boolean isBadgeEnabled() {
        return prefs.getBoolean("badgeEnabled", true);
    }

    public boolean isOverlayModeEnabled() {
        return prefs.getBoolean("overlayMode", true);
    }

    public float getBadgePositionY() {
        // -1f when no position has been stored.
        return prefs.getFloat("badgePositionY", -1f);
    }

    public void setBadgePositionY(float y) {
        prefs.edit().putFloat("badgePositionY", y).apply();
    }

    public int getBadgeParamsY() {
        return prefs.getInt("badgeParamsY", 0);
    }

    public void setBadgeParamsY(int y) {
        prefs.edit().putInt("badgeParamsY", y).apply();
    }

    public void setBadgeParamsX(int x) {
        prefs.edit().putInt("badgeParamsX", x).apply();
    }

    /** A search from the WIC was opened (from names where). */
    public void setSearchOpened(boolean opened, String from) {
        // Both values go in one edit, so they are applied together.
        prefs.edit().putBoolean("searchOpened", opened).putString("searchOpenedFrom", from).apply();
    }

    public String getCdoId() {
        return prefs.getString("cdoId", null);
    }

    public ConfigEntry getConfigEntry() {
        String json = prefs.getString("configEntry", null);
        if (json == null) return null;
        try {
            return ConfigEntry.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public void setConfigEntry(ConfigEntry configEntry) {
        // A null JSON from toJson stores null, which SharedPreferences treats as removing the key,
        // so getConfigEntry then returns null.
        JSONObject json = ConfigEntry.toJson(configEntry);
        prefs.edit().putString("configEntry", json == null ? null : json.toString()).apply();
    }

    /** The data another app sent for this package in the shared package list. */
    public void applyPackageData(String data) {
        prefs.edit().putString("packageData", data).apply();
    }

    public void setFirstPackageName(String packageName) {
        prefs.edit().putString("firstPackageName", packageName).apply();
    }

    public String getFirstPackageName() {
        return prefs.getString("firstPackageName", null);
    }

    public void setBannerState(boolean on) {
        prefs.edit().putBoolean("bannerState", on).apply();
    }

    /** Server settings id, client settings id and server changelist id: a differing pair means the settings go to the server again. */
    public int getSSTID() {
        // All three default to 0, so the pairs match until different values are stored.
        return prefs.getInt("sstid", 0);
    }

    public int getCSTID() {
        return prefs.getInt("cstid", 0);
    }

    public int getSCLID() {
        return prefs.getInt("sclid", 0);
    }

    /** The changelist the client last took, null before any. */
    public Changelist getClientChangelist() {
        // contains separates never-set from a stored 0: a missing key gives null, while a stored 0
        // gives a Changelist with id 0.
        return prefs.contains("clientChangelist") ? new Changelist(prefs.getInt("clientChangelist", 0)) : null;
    }

    /**
     * An immutable holder of one changelist id. Its package-private constructor means code outside
     * this package gets one only from the getters here. getId and getSclid return the same value.
     */
    public static class Changelist {
        private final int id;

        Changelist(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /** The changelist id under the name the server's changelist (sclid) is compared with. */
        public int getSclid() {
            return id;
        }
    }

    /** The user's caller-ID settings; everything on until the user changes it. */
    public Setting getSettings() {
        try {
            // A missing key parses "{}", and stored text that fails to parse falls back to the
            // same empty object, so both cases give Setting.fromJson of an empty object.
            return Setting.fromJson(new JSONObject(prefs.getString("settings", "{}")));
        } catch (Exception e) {
            return Setting.fromJson(new JSONObject());
        }
    }

    public void setSettings(Setting settings, String from) {
        // The settings and the name of whoever stored them go in one edit, so after it is applied
        // neither value is seen without the other.
        prefs.edit().putString("settings", Setting.toJson(settings).toString()).putString("settingsFrom", from).apply();
    }

    public int getSettingsUpdatedCounter() {
        return prefs.getInt("settingsUpdatedCounter", 0);
    }

    public void setSettingsUpdatedCounter(int counter) {
        prefs.edit().putInt("settingsUpdatedCounter", counter).apply();
    }

    public Search getLastSearch() {
        return readSearch("lastSearch");
    }

    public void setLastSearch(Search search) {
        // Written with commit through writeSearch; a null search removes the stored value.
        writeSearch("lastSearch", search);
    }

    public boolean isManualSearch() {
        return prefs.getBoolean("manualSearch", false);
    }

    public void setManualSearch(boolean manualSearch) {
        prefs.edit().putBoolean("manualSearch", manualSearch).apply();
    }

    private Search readSearch(String key) {
        // A missing key or JSON that fails to parse gives null, and any exception from
        // Search.fromJson is caught the same way.
        String json = prefs.getString(key, null);
        if (json == null) return null;
        try {
            return Search.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private void writeSearch(String key, Search search) {
        JSONObject json = Search.toJson(search);
        // A null result from Search.toJson removes the key, because putString with null acts as
        // remove. commit makes the write synchronous, unlike the apply that most setters use.
        prefs.edit().putString(key, json == null ? null : json.toString()).commit();
    }

    /** How many ads the ad queue holds (0: one, 1: two, else 99). */
    public int getAdQueueMode() {
        return prefs.getInt("adQueueMode", 0);
    }

    /** The server's ad load type (4: ads are loaded at boot and call start only). */
    public int getLoadType() {
        // Defaults to 4 until setLoadType stores another value; getAdLoadingMode and getAdLoadMode
        // read this same key.
        return prefs.getInt("loadType", 4);
    }

    public void setLoadType(int loadType) {
        prefs.edit().putInt("loadType", loadType).apply();
    }

    /** The ad load type under the name the ad loaders read it. */
    public int getAdLoadingMode() {
        return getLoadType();
    }

    public int getInterstitialMaxRetries() {
        // Defaults to 3 while nothing is stored.
        return prefs.getInt("interstitialMaxRetries", 3);
    }

    public int getInterstitialTimeouts() {
        return prefs.getInt("interstitialTimeouts", 0);
    }

    public void setInterstitialTimeouts(int timeouts) {
        prefs.edit().putInt("interstitialTimeouts", timeouts).apply();
    }

    /** The count and names of other apps removed or cleared that carried the caller ID, null before any. */
    public ClientCallerConfig getClientCallerConfig() {
        String json = prefs.getString("clientCallerConfig", null);
        if (json == null) return null;
        try {
            return ClientCallerConfig.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public void setClientCallerConfig(ClientCallerConfig config) {
        // A null config removes the key, so getClientCallerConfig returns null again.
        prefs.edit().putString("clientCallerConfig", config == null ? null : ClientCallerConfig.toJson(config).toString()).apply();
    }

    /** An ad timeout in ms set on the debug screen for timer reloads (0: none). */
    public long getDebugAdTimeout() {
        // Defaults to 0, meaning no timeout, but isDebugAdTimeoutEnabled checks whether the key
        // exists, not this value.
        return prefs.getLong("debugAdTimeout", 0L);
    }

    public void setDebugAdTimeout(long timeout) {
        prefs.edit().putLong("debugAdTimeout", timeout).apply();
    }

    public boolean isDebugAdTimeoutEnabled() {
        // Only the key's presence counts: a stored 0 still reads as enabled, and nothing here
        // removes the key once it is set.
        return prefs.contains("debugAdTimeout");
    }

    /** Where the queued stat events go; set from the server's answer ("stats-dns"), null before it. */
    public String getStatsUrl() {
        return prefs.getString("statsUrl", null);
    }

    public void setStatsUrl(String url) {
        // A null url removes the key, which returns getStatsUrl to null.
        prefs.edit().putString("statsUrl", url).apply();
    }

    public boolean isStatsEnabled() {
        // Defaults to true, so stats stay on until false is stored.
        return prefs.getBoolean("statsEnabled", true);
    }

    public void setStatsEnabled(boolean enabled) {
        prefs.edit().putBoolean("statsEnabled", enabled).apply();
    }

    /** The server's feature set (see FeatureConfig), null before the first answer. */
    public String getFeatureSettings() {
        // Reads the featureSet key, the one setFeatureSet writes.
        return prefs.getString("featureSet", null);
    }

    public void setFeatureSet(String featureSet) {
        prefs.edit().putString("featureSet", featureSet).apply();
    }

    public long getLastActiveUsersReportTime() {
        return prefs.getLong("lastActiveUsersReportTime", 0L);
    }

    public void setLastActiveUsersReportTime(long time) {
        prefs.edit().putLong("lastActiveUsersReportTime", time).apply();
    }

    public int getNewsIndex() {
        return prefs.getInt("newsIndex", 0);
    }

    public void setNewsIndex(int value) {
        prefs.edit().putInt("newsIndex", value).apply();
    }

    public long getNewsTimestamp() {
        return prefs.getLong("newsTimestamp", 0L);
    }

    public void setNewsTimestamp(long value) {
        prefs.edit().putLong("newsTimestamp", value).apply();
    }

    public int getSpamShownCount() {
        return prefs.getInt("spamShownCount", 0);
    }

    public void setSpamShownCount(int value) {
        prefs.edit().putInt("spamShownCount", value).apply();
    }

    public long getSpamTimestamp() {
        return prefs.getLong("spamTimestamp", 0L);
    }

    public void setSpamTimestamp(long value) {
        prefs.edit().putLong("spamTimestamp", value).apply();
    }

    public boolean isSpamTimeout() {
        return prefs.getBoolean("spamTimeout", false);
    }

    public void setSpamTimeout(boolean value) {
        prefs.edit().putBoolean("spamTimeout", value).apply();
    }

    public int getInterstitialLoadCount() {
        return prefs.getInt("interstitialLoadCount", 0);
    }

    public void setInterstitialLoadCount(int value) {
        prefs.edit().putInt("interstitialLoadCount", value).apply();
    }

    /** The opt-in screen (terms and permissions) was completed with the user's consent. */
    public boolean isOptInAccepted() {
        // Reads optinCompleted, the key setOptinCompleted writes; false until then.
        return prefs.getBoolean("optinCompleted", false);
    }

    public void setOptinCompleted(boolean completed) {
        prefs.edit().putBoolean("optinCompleted", completed).apply();
    }

    /** The host app's own opt-in (where it has one, see CalldoradoApplication.hasCustomOptIn) was accepted. */
    public boolean isCustomOptInAccepted() {
        return prefs.getBoolean("customOptinAccepted", false);
    }

    /** Whether interstitials may show while the first-run opt-in is on screen. */
    public boolean isFirstTimeInterstitialEnabled() {
        return prefs.getBoolean("firstTimeInterstitial", false);
    }

    public PremiumInfo getPremiumInfo() {
        String json = prefs.getString("premiumInfo", null);
        if (json == null) return null;
        try {
            return PremiumInfo.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public void setPremiumInfo(PremiumInfo info) {
        // A null info removes the key, restoring the no-info case in which areAdsEnabled returns
        // true.
        prefs.edit().putString("premiumInfo", info == null ? null : PremiumInfo.toJson(info).toString()).apply();
    }

    /** Ads show only for a user the server does not report as premium. */
    public boolean areAdsEnabled() {
        PremiumInfo info = getPremiumInfo();
        // No stored info, or a status of "0", gives true; any other status, null included, gives
        // false, so a status of "1" hides ads.
        return info == null || "0".equals(info.getStatus());
    }

    // Values of the server configuration (ServerConfig), stored under their own names.

    public int getCalltime() {
        return prefs.getInt("calltime", Integer.MAX_VALUE);
    }

    public void setCalltime(int value) {
        prefs.edit().putInt("calltime", value).apply();
    }

    public String getLogLevel() {
        return prefs.getString("logLevel", "");
    }

    public void setLogLevel(String value) {
        prefs.edit().putString("logLevel", value).apply();
    }

    public int getFrequencyRange() {
        return prefs.getInt("frequencyRange", 0);
    }

    public void setFrequencyRange(int value) {
        prefs.edit().putInt("frequencyRange", value).apply();
    }

    public int getBlockTime() {
        return prefs.getInt("blockTime", 1000);
    }

    public void setBlockTime(int value) {
        prefs.edit().putInt("blockTime", value).apply();
    }

    public String getApid() {
        return prefs.getString("apid", null);
    }

    public void setApid(String value) {
        prefs.edit().putString("apid", value).apply();
    }

    public Boolean getAddt() {
        // Three states: contains separates a missing key (null) from a stored false. The setter
        // removes the key for null, so the missing state can be restored.
        return prefs.contains("addt") ? prefs.getBoolean("addt", false) : null;
    }

    public void setAddt(Boolean value) {
        if (value == null) prefs.edit().remove("addt").apply();
        else prefs.edit().putBoolean("addt", value).apply();
    }

    public String getClientId() {
        // Same clid key as getClid, but null instead of "0" before anything is stored; setClientId
        // writes the value that both read.
        return prefs.getString("clid", null);
    }

    public void setClientId(String value) {
        prefs.edit().putString("clid", value).apply();
    }

    public Boolean getInline() {
        // Only two states: a missing key reads as false, and setInline(null) stores false rather
        // than removing the key; getHasShare follows the same rule.
        return prefs.getBoolean("inline", false);
    }

    public void setInline(Boolean value) {
        prefs.edit().putBoolean("inline", value == null ? false : value).apply();
    }

    public int getUseAb() {
        // Defaults to 1 (on) until a value is stored; both setAbEnabled overloads write this key.
        return prefs.getInt("useAb", 1);
    }

    public void setUseAb(int value) {
        prefs.edit().putInt("useAb", value).apply();
    }

    public Boolean getHasShare() {
        return prefs.getBoolean("hasShare", false);
    }

    public void setHasShare(Boolean value) {
        prefs.edit().putBoolean("hasShare", value == null ? false : value).apply();
    }

    public Integer getCtx() {
        // Three states, like getAddt; the 0 passed to getInt is never returned for a missing key.
        // getCallType, getKill and getPostLoading follow the same rule.
        return prefs.contains("ctx") ? prefs.getInt("ctx", 0) : null;
    }

    public void setCtx(Integer value) {
        if (value == null) prefs.edit().remove("ctx").apply();
        else prefs.edit().putInt("ctx", value).apply();
    }

    public Integer getCallType() {
        return prefs.contains("callType") ? prefs.getInt("callType", 0) : null;
    }

    public void setCallType(Integer value) {
        if (value == null) prefs.edit().remove("callType").apply();
        else prefs.edit().putInt("callType", value).apply();
    }

    public Boolean getKill() {
        // null means no kill value is stored; setKilled passes its value through to the setter
        // below.
        return prefs.contains("kill") ? prefs.getBoolean("kill", false) : null;
    }

    public void setKill(Boolean value) {
        if (value == null) prefs.edit().remove("kill").apply();
        else prefs.edit().putBoolean("kill", value).apply();
    }

    public Boolean getPostLoading() {
        return prefs.contains("postLoading") ? prefs.getBoolean("postLoading", false) : null;
    }

    public void setPostLoading(Boolean value) {
        if (value == null) prefs.edit().remove("postLoading").apply();
        else prefs.edit().putBoolean("postLoading", value).apply();
    }

    public Integer getCstId() {
        // Boxed but never null: a missing key reads 0, and a null value is stored as 0.
        return prefs.getInt("cstId", 0);
    }

    public void setCstId(Integer value) {
        prefs.edit().putInt("cstId", value == null ? 0 : value).apply();
    }

    public int getSclid() {
        // Same sclid key as getSCLID, so both always return the same value.
        return prefs.getInt("sclid", 0);
    }

    public void setSclid(int value) {
        prefs.edit().putInt("sclid", value).apply();
    }

    public int getWaitCount() {
        // This and the timeout, wait and retry values below all default to 0 until a value is
        // stored.
        return prefs.getInt("waitCount", 0);
    }

    public void setWaitCount(int value) {
        prefs.edit().putInt("waitCount", value).apply();
    }

    public long getClientTimeout() {
        return prefs.getLong("clientTimeout", 0L);
    }

    public void setClientTimeout(long value) {
        prefs.edit().putLong("clientTimeout", value).apply();
    }

    public int getWaitTime() {
        return prefs.getInt("waitTime", 0);
    }

    public void setWaitTime(int value) {
        prefs.edit().putInt("waitTime", value).apply();
    }

    public int getRetryCount() {
        return prefs.getInt("retryCount", 0);
    }

    public void setRetryCount(int value) {
        prefs.edit().putInt("retryCount", value).apply();
    }

    public int getRetryTime() {
        return prefs.getInt("retryTime", 0);
    }

    public void setRetryTime(int value) {
        prefs.edit().putInt("retryTime", value).apply();
    }

    public boolean getHasContactImage() {
        return prefs.getBoolean("hasContactImage", true);
    }

    public void setHasContactImage(boolean value) {
        prefs.edit().putBoolean("hasContactImage", value).apply();
    }

    public int getTooltipCounter() {
        return prefs.getInt("tooltipCounter", 4);
    }

    public void setTooltipCounter(int value) {
        prefs.edit().putInt("tooltipCounter", value).apply();
    }

    public int getCommRetry() {
        return prefs.getInt("commRetry", 0);
    }

    public void setCommRetry(int value) {
        prefs.edit().putInt("commRetry", value).apply();
    }

    public int getUiDelay() {
        return prefs.getInt("uiDelay", 0);
    }

    public void setUiDelay(int value) {
        prefs.edit().putInt("uiDelay", value).apply();
    }

    public int getFbClickZone() {
        return prefs.getInt("fbClickZone", 0);
    }

    public void setFbClickZone(int value) {
        prefs.edit().putInt("fbClickZone", value).apply();
    }

    public String getTargetingPriority() {
        // Empty when nothing is stored; returned as one piece of text and not split here.
        return prefs.getString("targetingPriority", "");
    }

    public void setTargetingPriority(String value) {
        prefs.edit().putString("targetingPriority", value).apply();
    }

    public int getSearchThrottle() {
        return prefs.getInt("searchThrottle", 4);
    }

    public void setSearchThrottle(int value) {
        prefs.edit().putInt("searchThrottle", value).apply();
    }

    public boolean getAdPrioManagerEnabled() {
        return prefs.getBoolean("adPrioManagerEnabled", false);
    }

    public void setAdPrioManagerEnabled(boolean value) {
        prefs.edit().putBoolean("adPrioManagerEnabled", value).apply();
    }

    public boolean isP3Enabled() {
        return prefs.getBoolean("p3Enabled", false);
    }

    public void setP3Enabled(boolean value) {
        prefs.edit().putBoolean("p3Enabled", value).apply();
    }

    public int getEnableCache() {
        // 0 means off and any other value means on, as CacheController reports it.
        return prefs.getInt("enableCache", 0);
    }

    public void setEnableCache(int value) {
        prefs.edit().putInt("enableCache", value).apply();
    }

    public boolean isBlockHomeEnabled() {
        return prefs.getBoolean("blockHomeEnabled", false);
    }

    public void setBlockHomeEnabled(boolean value) {
        prefs.edit().putBoolean("blockHomeEnabled", value).apply();
    }

    public boolean isBlockBackEnabled() {
        return prefs.getBoolean("blockBackEnabled", false);
    }

    public void setBlockBackEnabled(boolean value) {
        prefs.edit().putBoolean("blockBackEnabled", value).apply();
    }

    public boolean isNativeAction() {
        return prefs.getBoolean("nativeAction", true);
    }

    public void setNativeAction(boolean value) {
        prefs.edit().putBoolean("nativeAction", value).apply();
    }

    public boolean getReviewDialog() {
        return prefs.getBoolean("reviewDialog", true);
    }

    public void setReviewDialog(boolean value) {
        prefs.edit().putBoolean("reviewDialog", value).apply();
    }

    public int getStatBundleSize() {
        return prefs.getInt("statBundleSize", 30);
    }

    public void setStatBundleSize(int value) {
        prefs.edit().putInt("statBundleSize", value).apply();
    }

    public boolean getSwipingEnabled() {
        return prefs.getBoolean("swipingEnabled", false);
    }

    public void setSwipingEnabled(boolean value) {
        prefs.edit().putBoolean("swipingEnabled", value).apply();
    }

    public boolean isInterstitialInApp() {
        return prefs.getBoolean("interstitialInApp", true);
    }

    public void setInterstitialInApp(boolean value) {
        prefs.edit().putBoolean("interstitialInApp", value).apply();
    }

    public boolean getAskAutoStart() {
        return prefs.getBoolean("askAutoStart", true);
    }

    public void setAskAutoStart(boolean value) {
        prefs.edit().putBoolean("askAutoStart", value).apply();
    }

    public String getBannerOverlay() {
        return prefs.getString("bannerOverlay", "");
    }

    public void setBannerOverlay(String value) {
        prefs.edit().putString("bannerOverlay", value).apply();
    }

    /** The date from which the module counts as installed; Long.MAX_VALUE until the server's delay set it. */
    public Date getInstallDate() {
        // With Long.MAX_VALUE the date lies far in the future, so comparing the current time with
        // it finds the current time earlier until a real date is stored.
        return new Date(prefs.getLong("installDate", Long.MAX_VALUE));
    }

    public void setInstallDate(Date date) {
        // date must not be null, because getTime is called on it.
        prefs.edit().putLong("installDate", date.getTime()).apply();
    }

    /** The install date as reported back to the server ("delay"). */
    public Date getDelay() {
        // Reads the same stored time as getInstallDate, so it also gives the far-future date until
        // a date is set.
        return getInstallDate();
    }

    public boolean isCuebiqEnabled() {
        return prefs.getBoolean("cuebiqEnabled", false);
    }

    public void setCuebiqEnabled(boolean value) {
        prefs.edit().putBoolean("cuebiqEnabled", value).apply();
    }

    /** This app's own package name, as the init handler found it. */
    public void setPackageName(String packageName) {
        prefs.edit().putString("packageName", packageName).apply();
    }

    /** Whether the INITSDK/power-connected intent starts the module's init (on unless switched off). */
    public boolean isInitEnabled() {
        return prefs.getBoolean("initEnabled", true);
    }

    /** The Play install referrer; null until it has been read. */
    public String getInstallReferrer() {
        return prefs.getString("installReferrer", null);
    }

    public void setInstallReferrer(String referrer) {
        prefs.edit().putString("installReferrer", referrer).apply();
    }

    /** When the install referrer was asked for (ms). */
    public long getReferrerRequestTime() {
        // 0 while nothing is stored; setReferrerLatency stores a separate duration and does not
        // change this time.
        return prefs.getLong("referrerRequestTime", 0L);
    }

    public void setReferrerLatency(long latency) {
        prefs.edit().putLong("referrerLatency", latency).apply();
    }

    public long getInitReceiverTime() {
        return prefs.getLong("initReceiverTime", 0L);
    }

    public void setInitReceiverTime(long time) {
        prefs.edit().putLong("initReceiverTime", time).apply();
    }

    /** When the host app started the module (ms). */
    public long getAppStartTime() {
        return prefs.getLong("appStartTime", 0L);
    }

    public void setAccountId(String accountId) {
        prefs.edit().putString("accountId", accountId).apply();
    }

    public String getAppId() {
        return prefs.getString("appId", null);
    }

    public void setAppId(String appId) {
        prefs.edit().putString("appId", appId).apply();
    }

    public void setStoreId(String storeId) {
        prefs.edit().putString("storeId", storeId).apply();
    }

    public void setWsf(boolean wsf) {
        prefs.edit().putBoolean("wsf", wsf).apply();
    }

    public void setInitDone(boolean done) {
        // Writes initDone, the key isInitialized reads.
        prefs.edit().putBoolean("initDone", done).apply();
    }

    /** The server's "reoptin-enable": whether re-opt-in notifications may be shown. */
    public boolean isReoptinAllowed() {
        // These are two separate keys: reoptinEnable holds the server's permission and defaults to
        // false, while reoptinEnabled holds the user's choice and defaults to true.
        return prefs.getBoolean("reoptinEnable", false);
    }

    public void setReoptinEnable(boolean enable) {
        prefs.edit().putBoolean("reoptinEnable", enable).apply();
    }

    /** The user's setting for re-opt-in notifications. */
    public boolean isReoptinEnabled() {
        return prefs.getBoolean("reoptinEnabled", true);
    }

    /** The user's setting for call reminders. */
    public boolean isCallReminderEnabled() {
        return prefs.getBoolean("callReminderEnabled", true);
    }

    public void setCallReminderEnabled(boolean enabled) {
        prefs.edit().putBoolean("callReminderEnabled", enabled).apply();
    }

    /** Whether the module's init has run (the INITSDK handler set it). */
    public boolean isInitialized() {
        // False until setInitDone(true) is called.
        return prefs.getBoolean("initDone", false);
    }
    /** The ad load type as the debug screen names it (4: load always, 3: load on call). */
    public int getAdLoadMode() {
        return getLoadType();
    }

    public void setAdLoadMode(int mode) {
        // Writes the same loadType key as setLoadType, so all load-type getters change together.
        setLoadType(mode);
    }

    /** false makes the next init ask the server for the ad config again. */
    public void setAdConfigReceived(boolean received) {
        prefs.edit().putBoolean("adConfigReceived", received).apply();
    }

    /** Ad counters shown on the debug screen. */
    public int getTotalAftercallCounter() {
        // Each counter reads 0 while nothing is stored under its key.
        return prefs.getInt("totalAftercallCounter", 0);
    }

    public int getTotalInterstitialControllerRequestCounter() {
        return prefs.getInt("totalInterstitialControllerRequestCounter", 0);
    }

    public int getTotalInterstitialDFPRequestCounter() {
        return prefs.getInt("totalInterstitialDFPRequestCounter", 0);
    }

    public int getTotalInterstitialFailed() {
        return prefs.getInt("totalInterstitialFailed", 0);
    }

    public int getTotalInterstitialSuccess() {
        return prefs.getInt("totalInterstitialSuccess", 0);
    }

    public int getTotalLoadscreenStarted() {
        return prefs.getInt("totalLoadscreenStarted", 0);
    }

    public int getTotalTimeouts() {
        return prefs.getInt("totalTimeouts", 0);
    }

    public int getTotalInterstitialsShown() {
        return prefs.getInt("totalInterstitialsShown", 0);
    }

    /** Whether the config fetched from the debug-config server is in use. */
    public boolean isDebugConfig() {
        return prefs.getBoolean("debugConfig", false);
    }

    public void setDebugConfig(boolean debugConfig) {
        prefs.edit().putBoolean("debugConfig", debugConfig).apply();
    }

    public boolean isStaging() {
        return prefs.getBoolean("staging", false);
    }

    public void setStaging(boolean staging) {
        prefs.edit().putBoolean("staging", staging).apply();
    }

    public void setConfigUpdated(boolean updated) {
        prefs.edit().putBoolean("configUpdated", updated).apply();
    }

    public boolean isDemoMode() {
        return prefs.getBoolean("demoMode", false);
    }

    public void setDemoMode(boolean demoMode) {
        prefs.edit().putBoolean("demoMode", demoMode).apply();
    }

    public void setDebugTime(int debugTime) {
        prefs.edit().putInt("debugTime", debugTime).apply();
    }

    public String getInstallProtectionKey() {
        return prefs.getString("installProtectionKey", "");
    }

    /** The server's switches of the third-party SDKs. */
    public boolean getTutelaRemoteSwitch() {
        // Both default to false, so these SDKs stay off until the server's switch is stored
        // through the matching setter further down.
        return prefs.getBoolean("tutelaEnabled", false);
    }

    public boolean getTenjinRemoteSwitch() {
        return prefs.getBoolean("tenjinEnabled", false);
    }

    public boolean getP3RemoteSwitch() {
        // Reads the same key as isP3Enabled; the switch below likewise reads the key of its own
        // is...Enabled getter.
        return isP3Enabled();
    }

    public boolean getCuebiqRemoteSwitch() {
        return isCuebiqEnabled();
    }

    /** The conditions the user accepted, comma separated. */
    public String getAcceptedConditions() {
        // Empty when nothing is stored; the text is returned as stored, without being split or
        // checked here.
        return prefs.getString("acceptedConditions", "");
    }

    /** The conditions the server sets for each third-party SDK, comma separated. */
    public String getTutelaCondition() {
        // Each of these condition lists is empty until its setter further down stores one.
        return prefs.getString("tutelaConditions", "");
    }

    public String getTenjinCondition() {
        return prefs.getString("tenjinConditions", "");
    }

    public String getP3Condition() {
        return prefs.getString("p3Conditions", "");
    }

    public String getCuebiqCondition() {
        return prefs.getString("cuebiqConditions", "");
    }

    public int getFanLayout() {
        return prefs.getInt("fanLayout", 0);
    }

    public void setFanLayout(int fanLayout) {
        prefs.edit().putInt("fanLayout", fanLayout).apply();
    }

    public int getFanZone() {
        return prefs.getInt("fanZone", 0);
    }

    public void setFanZone(int fanZone) {
        prefs.edit().putInt("fanZone", fanZone).apply();
    }

    /** The most stat rows sent in one batch. */
    public int getRowLimit() {
        // Defaults to 1000 while nothing is stored; getQueuedStats uses it as the query limit.
        return prefs.getInt("rowLimit", 1000);
    }

    // Values the server's config reply sets (ActionChain), each under the key of its name.
    public void setBadgeEnabled(boolean value) {
        prefs.edit().putBoolean("badgeEnabled", value).apply();
    }

    public void setBlockIsMuteEnabled(boolean value) {
        prefs.edit().putBoolean("blockIsMuteEnabled", value).apply();
    }

    public void setBrandingEnabled(boolean value) {
        prefs.edit().putBoolean("brandingEnabled", value).apply();
    }

    public void setCachedNewsLimit(int value) {
        prefs.edit().putInt("cachedNewsLimit", value).apply();
    }

    public void setCarouselItems(String value) {
        prefs.edit().putString("carouselItems", value).apply();
    }

    public void setAftercallDelayThreshold(long value) {
        prefs.edit().putLong("aftercallDelayThreshold", value).apply();
    }

    public void setAftercallNotificationsSetup(String value) {
        prefs.edit().putString("aftercallNotificationsSetup", value).apply();
    }

    public void setCuebiqConditions(String value) {
        prefs.edit().putString("cuebiqConditions", value).apply();
    }

    public void setP3Conditions(String value) {
        prefs.edit().putString("p3Conditions", value).apply();
    }

    public void setTutelaConditions(String value) {
        prefs.edit().putString("tutelaConditions", value).apply();
    }

    public void setTjConditions(String value) {
        prefs.edit().putString("tenjinConditions", value).apply();
    }

    public void setTutelaEnabled(boolean value) {
        prefs.edit().putBoolean("tutelaEnabled", value).apply();
    }

    public void setTenjinEnabled(boolean value) {
        prefs.edit().putBoolean("tenjinEnabled", value).apply();
    }

    public void setFirstPriorityPackage(String value) {
        prefs.edit().putString("firstPriorityPackage", value).apply();
    }

    public void setForceDefaultUi(boolean value) {
        prefs.edit().putBoolean("forceDefaultUi", value).apply();
    }

    public void setHistoryFactCountryList(String value) {
        prefs.edit().putString("historyFactCountryList", value).apply();
    }

    public void setLookupCounter(int value) {
        prefs.edit().putInt("lookupCounter", value).apply();
    }

    public void setNewsSettings(String value) {
        prefs.edit().putString("newsSettings", value).apply();
    }

    public void setPriority(int value) {
        // The same priority key that applyPriority writes together with its source.
        prefs.edit().putInt("priority", value).apply();
    }

    public void setRawConfigReply(String value) {
        prefs.edit().putString("rawConfigReply", value).apply();
    }

    public void setReactivateDialogConditions(String value) {
        prefs.edit().putString("reactivateDialogConditions", value).apply();
    }

    public void setReactivateNotificationConditions(String value) {
        prefs.edit().putString("reactivateNotificationConditions", value).apply();
    }

    public void setReoptinDialogConditions(String value) {
        prefs.edit().putString("reoptinDialogConditions", value).apply();
    }

    public void setReoptinNotificationConditions(String value) {
        prefs.edit().putString("reoptinNotificationConditions", value).apply();
    }

    public void setRetryLimit(int value) {
        prefs.edit().putInt("retryLimit", value).apply();
    }

    public void setSendStatsLimit(int value) {
        prefs.edit().putInt("sendStatsLimit", value).apply();
    }

    public void setServerBlockControl(int value) {
        // Sets the value getBlockType returns, which defaults to 1 there.
        prefs.edit().putInt("serverBlockControl", value).apply();
    }

    public void setShouldExitAfterInterstitial(boolean value) {
        prefs.edit().putBoolean("shouldExitAfterInterstitial", value).apply();
    }

    public void setStartAnimationCounter(int value) {
        prefs.edit().putInt("startAnimationCounter", value).apply();
    }

    public void setUseOverlayWic(boolean value) {
        prefs.edit().putBoolean("useOverlayWic", value).apply();
    }

    public void setWeatherCacheTime(long value) {
        prefs.edit().putLong("weatherCacheTime", value).apply();
    }

    public void setWeatherUnit(String value) {
        prefs.edit().putString("weatherUnit", value).apply();
    }

    public void setWicSearchEnabled(boolean value) {
        prefs.edit().putBoolean("wicSearchEnabled", value).apply();
    }

    public void setWicType(String value) {
        prefs.edit().putString("wicType", value).apply();
    }

    public void setWicSettings(String value) {
        prefs.edit().putString("wicSettings", value).apply();
    }

    public void setQueuedStatsCounter(int value) {
        prefs.edit().putInt("queuedStatsCounter", value).apply();
    }

    public void setConfigReceivedTime(long value) {
        // Stored under configReceivedTime, the key getEndTime reads.
        prefs.edit().putLong("configReceivedTime", value).apply();
    }

    public int getWantedStatsState() {
        return prefs.getInt("wantedStatsState", 0);
    }

    public void setWantedStatsState(int value) {
        prefs.edit().putInt("wantedStatsState", value).apply();
    }

    public boolean isCfgSrvHandshake() {
        // False until setCfgSrvHandshake(true) runs; isHandshakeDone reads the same flag.
        return prefs.getBoolean("cfgSrvHandshake", false);
    }

    public void setCfgSrvHandshake(boolean value) {
        prefs.edit().putBoolean("cfgSrvHandshake", value).apply();
    }

    public boolean isStagingDisabled() {
        return prefs.getBoolean("stagingDisabled", false);
    }

    public void setStagingDisabled(boolean value) {
        prefs.edit().putBoolean("stagingDisabled", value).apply();
    }

    public boolean isTriggersEnabled() {
        return prefs.getBoolean("triggersEnabled", true);
    }

    /** The trigger of the re-opt-in notification: "triggers" of the server's conditions ("triggers=install;..."). */
    public String getTriggerType() {
        // Splits the conditions at semicolons and returns the text after triggers= in the first
        // matching part, trimmed at both ends, so "x=1; triggers=install" gives install. When no
        // part matches, including when the stored string is empty, the result is "".
        for (String condition : getTriggerSettings().split(";")) {
            if (condition.trim().startsWith("triggers=")) return condition.trim().substring("triggers=".length());
        }
        return "";
    }

    /** The server's "reoptin-notification-conditions" ("triggers=none" when the app may not show them). */
    public String getTriggerSettings() {
        // Empty when nothing is stored, in which case getTriggerType returns "".
        return prefs.getString("reoptinNotificationConditions", "");
    }

    public String getActivePackage() {
        return prefs.getString("activePackage", null);
    }

    /** The A/B lookup switch of the server ("use-ab"): the same value as {@link #getUseAb()}. */
    public void setAbEnabled(int value) {
        setUseAb(value);
    }

    public void setAbEnabled(boolean enabled) {
        // true stores 1 and false stores 0 under useAb, the same as calling setAbEnabled(int) with
        // those values.
        setUseAb(enabled ? 1 : 0);
    }

    /** The server's kill switch under the name the reply chain sets it. */
    public void setKilled(Boolean value) {
        setKill(value);
    }

    public boolean isDebugConfigSet() {
        return isDebugConfig();
    }

    /** Whether stat events may be queued and sent: the server's stats switch. */
    public boolean isStatsAllowed() {
        return isStatsEnabled();
    }

    /** The install date counts as the date the module is enabled from. */
    public Date getEnableDate() {
        // Gives the same far-future default as getInstallDate until a date is stored.
        return getInstallDate();
    }

    /** The app's start under the opt-in's name: its timings are measured from it. */
    public long getStartTime() {
        return getAppStartTime();
    }

    /** When the opt-in screen was created (ms). */
    public long getCreateTime() {
        return prefs.getLong("optinCreateTime", 0L);
    }

    public void setCreateTime(long time) {
        prefs.edit().putLong("optinCreateTime", time).apply();
    }

    /** When the opt-in page had loaded (ms). */
    public long getWebLoadedTime() {
        return prefs.getLong("optinWebLoadedTime", 0L);
    }

    public void setWebLoadedTime(long time) {
        prefs.edit().putLong("optinWebLoadedTime", time).apply();
    }

    /** Whether the opt-in page is on screen. */
    public void setOnScreen(boolean onScreen) {
        prefs.edit().putBoolean("optinOnScreen", onScreen).apply();
    }

    /** A user whose install has not been updated since: the app's first install is its last update. */
    public boolean isNewUser() {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean no update since install. Once the app is updated, lastUpdateTime
            // moves later and this returns false. A package that cannot be found counts as new.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** The user's answer to the module's terms (EULA) on the opt-in. */
    public boolean isEulaAccepted() {
        return prefs.getBoolean("eulaAccepted", false);
    }

    public void setEulaAccepted(boolean accepted) {
        prefs.edit().putBoolean("eulaAccepted", accepted).apply();
    }

    /** The user's answer to the terms shown under the EEA's rules. */
    public boolean isEeaTermsAccepted() {
        return prefs.getBoolean("eeaTermsAccepted", false);
    }

    public void setEeaTermsAccepted(boolean accepted) {
        prefs.edit().putBoolean("eeaTermsAccepted", accepted).apply();
    }

    /** Whether the module's debug tools run (the network log, the waterfall notification): in a debuggable build of the app. */
    public boolean isDebugEnabled() {
        // Tests the FLAG_DEBUGGABLE bit in the app's own flags; nothing stored is read.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Every stored value by name, as the debug screen shows the config. */
    @Override
    public String toString() {
        // TreeMap sorts entries by key, so the text lists them in alphabetical order, with each
        // value printed by its own toString.
        return new java.util.TreeMap<>(prefs.getAll()).toString();
    }

    /** The state of the last ad waterfall, listed on the debug screen's settings tab. */
    public boolean isWaterfallRunning() {
        return prefs.getBoolean("waterfallRunning", false);
    }

    public void setWaterfallRunning(boolean running) {
        prefs.edit().putBoolean("waterfallRunning", running).apply();
    }

    public void setWaterfallStartTime(long time) {
        prefs.edit().putLong("waterfallStartTime", time).apply();
    }

    public void setWaterfallStatus(String status) {
        prefs.edit().putString("waterfallStatus", status).apply();
    }

    /** When the last config reply was taken (ms). */
    public long getEndTime() {
        // Reads configReceivedTime, written by setConfigReceivedTime; 0 before any reply.
        return prefs.getLong("configReceivedTime", 0L);
    }

    /** The changelist the client last took stands for the campaign the caller config belongs to. */
    public Changelist getCampaignData() {
        return getClientChangelist();
    }

    /** The stat events waiting to be sent (their JSON), "" when there are none. */
    public String getQueuedStats() {
        // Reads at most getRowLimit (1000 by default) of the oldest queued events from the stats
        // database, without removing them.
        org.json.JSONArray events = com.calldorado.analytics.StatsDatabase.getInstance(context).getEvents(getRowLimit());
        return events.length() == 0 ? "" : events.toString();
    }

    /** Sets the priority of this app back to the given one; from says who asked. */
    public void applyPriority(int priority, String from) {
        // Writes the same priority key as setPriority, together with the caller's from value, in
        // one edit.
        prefs.edit().putInt("priority", priority).putString("priorityFrom", from).apply();
    }

    public void markReferral() {
        prefs.edit().putBoolean("referral", true).apply();
    }

    public void onHandshakeCompleted() {
        // Stores the current wall-clock time in ms on each call, so a repeated handshake
        // overwrites the earlier time.
        prefs.edit().putLong("handshakeTime", System.currentTimeMillis()).apply();
    }

    /** Replies that failed in a row; a reply that arrives starts the count again. */
    public void onReplyReceived() {
        // Resets failedReplies to 0, so two failures followed by one reply leave 0.
        prefs.edit().putInt("failedReplies", 0).apply();
    }

    public void onReplyFailed() {
        // Reads the count and stores it plus one, giving 1, then 2 after two failures in a row.
        prefs.edit().putInt("failedReplies", prefs.getInt("failedReplies", 0) + 1).apply();
    }

    public void setLookupResponse(com.calldorado.data.LookupResponse response) {
        prefs.edit().putString("lookupResponse", com.calldorado.data.LookupResponse.toJson(response).toString()).apply();
    }

    public com.calldorado.android.ui.CardList.CardListConfig getCardListConfig() {
        String json = prefs.getString("cardListConfig", null);
        try {
            return json == null ? null : com.calldorado.android.ui.CardList.CardListConfig.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public void setCardListConfig(com.calldorado.android.ui.CardList.CardListConfig config) {
        prefs.edit().putString("cardListConfig", com.calldorado.android.ui.CardList.CardListConfig.toJson(config).toString()).apply();
    }

    public com.calldorado.android.inapp.cdo.communication.HostAppDataConfig getHostAppData() {
        return readHostAppData("hostAppData");
    }

    public void setHostAppData(com.calldorado.android.inapp.cdo.communication.HostAppDataConfig data) {
        writeHostAppData("hostAppData", data);
    }

    /** Host-app data waiting to be merged into {@link #getHostAppData()}. */
    public com.calldorado.android.inapp.cdo.communication.HostAppDataConfig getPendingHostAppData() {
        return readHostAppData("pendingHostAppData");
    }

    public void setPendingHostAppData(com.calldorado.android.inapp.cdo.communication.HostAppDataConfig data) {
        writeHostAppData("pendingHostAppData", data);
    }

    private com.calldorado.android.inapp.cdo.communication.HostAppDataConfig readHostAppData(String key) {
        String json = prefs.getString(key, null);
        try {
            // Follows the same reading rule as the other JSON values: a missing key or unreadable
            // JSON gives null.
            return json == null ? null : com.calldorado.android.inapp.cdo.communication.HostAppDataConfig.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private void writeHostAppData(String key, com.calldorado.android.inapp.cdo.communication.HostAppDataConfig data) {
        // A null data object, or a null result from toJson, stores null and so removes the key.
        JSONObject json = data == null ? null : com.calldorado.android.inapp.cdo.communication.HostAppDataConfig.toJson(data);
        prefs.edit().putString(key, json == null ? null : json.toString()).apply();
    }
}
