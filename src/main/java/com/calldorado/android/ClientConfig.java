package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.ClientCallerConfig;
import com.calldorado.data.ConfigEntry;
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
    private final SharedPreferences prefs;

    public ClientConfig(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** When the app was installed: intents are handled only by chain handlers made after it. */
    public Date getTimestamp() {
        try {
            return new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return new Date(0L);
        }
    }

    public void setWicPosition(int position) {
        prefs.edit().putInt("wicPosition", position).apply();
    }

    /** The id that the server gave this install at the handshake (null before it). */
    public String getClid() {
        return prefs.getString("clid", null);
    }

    /** The id sent with this app's package broadcasts, so that the app knows its own: the client id. */
    public String getPacemakerInfo() {
        return getClid();
    }

    /** The client id the requests go out with; replies for another id are not ours. */
    public String getSenderClid() {
        return getClid();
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
        return prefs.contains("clientChangelist") ? new Changelist(prefs.getInt("clientChangelist", 0)) : null;
    }

    public static class Changelist {
        private final int id;

        Changelist(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /** The user's caller-ID settings; everything on until the user changes it. */
    public Setting getSettings() {
        try {
            return Setting.fromJson(new JSONObject(prefs.getString("settings", "{}")));
        } catch (Exception e) {
            return Setting.fromJson(new JSONObject());
        }
    }

    public void setSettings(Setting settings, String from) {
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
        writeSearch("lastSearch", search);
    }

    public boolean isManualSearch() {
        return prefs.getBoolean("manualSearch", false);
    }

    public void setManualSearch(boolean manualSearch) {
        prefs.edit().putBoolean("manualSearch", manualSearch).apply();
    }

    private Search readSearch(String key) {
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
        prefs.edit().putString(key, json == null ? null : json.toString()).commit();
    }

    /** How many ads the ad queue holds (0: one, 1: two, else 99). */
    public int getAdQueueMode() {
        return prefs.getInt("adQueueMode", 0);
    }

    /** The server's ad load type (4: ads are loaded at boot and call start only). */
    public int getLoadType() {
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
        prefs.edit().putString("clientCallerConfig", config == null ? null : ClientCallerConfig.toJson(config).toString()).apply();
    }
}
