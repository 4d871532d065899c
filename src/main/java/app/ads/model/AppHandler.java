/*
 * Turns the engine's answers into app state. Most handlers first call decode, which parses the
 * data wrapper with Gson and decrypts the field into UTF-8 JSON; any failure there yields null,
 * and each handler treats null as no answer. The version handler only signals that the master
 * request may follow. The master handler applies every config entry through apply and or, stores
 * the raw answer and replaces the ad network list. The push and referral handlers store a flag
 * when the inner JSON says success, and in-house ad answers are parsed raw, without decode.
 */
package app.ads.model;

import android.content.Context;
import android.content.Intent;

import com.app.autocallrecorder.firebase.InAppPrompt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.crypto.Decryptor;
import app.network.response.ResultWrapper;
import app.prefs.AppPreferences;

/**
 * Reads the ads engine's responses.
 */
public class AppHandler {

    /** Told the image and click URLs of an in-house ad. */
    public interface AdLoaderListener {
        void onLoaded(String imageUrl, String clickUrl);
    }

    /** Told the JSON an engine answer carries. */
    public interface JsonCallback {
        void onJsonReady(String json);
    }

    /** Told that the version answer was read, so the master config can be asked for. */
    public interface VersionCheckCallback {
        void onVersionChecked();
    }

    /**
     * The JSON that an engine answer ({"data": Base64 text}) carries, or null when the answer holds
     * none.
     */
    public String decode(String response) {
        // Catching Exception covers malformed JSON, data that the Decryptor rejects and any
        // runtime failure, so a bad answer gives null here and is never thrown to callers.
        try {
            ResultWrapper wrapper = new Gson().fromJson(response, ResultWrapper.class);
            // An answer with no data field, or the literal JSON null, returns here before the
            // decryptor is ever called.
            if (wrapper == null || wrapper.data == null) return null;
            return new String(new Decryptor().decrypt(wrapper.data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("AppHandler.decode bad response " + e.getMessage());
            return null;
        }
    }

    public void processResponse(String response, JsonCallback callback) {
        String json = decode(response);
        // When decode gives null, the request ends silently and the callback is not told of any
        // failure.
        if (json != null) callback.onJsonReady(json);
    }

    /** The push token counts as registered once the engine answers "success". */
    public void handleGcmResponse(Context context, String response) {
        // Written on every answer, so an answer that fails to decode, or says anything but
        // success, stores false, even after an earlier success.
        new AppPreferences(context).setRegistered(isSuccess(decode(response)));
    }

    public void handleReferralResponse(Context context, String response) {
        // Unlike the push-token flag, this flag is only ever set to true here; a failed answer
        // leaves a stored true in place.
        if (isSuccess(decode(response))) new AppPreferences(context).setReferralDone(true);
    }

    /**
     * Applies a master config that reads as one, each entry in turn, and keeps it, so later starts
     * can fall back to it. The entries that name an ad network (provider_id, for a type) become the
     * networks that ads are asked from, in the config's order.
     */
    public void handleMasterResponse(Context context, String response) {
        try {
            // When decode gives null, Gson returns null for the null input, so the check below
            // also covers an undecodable answer.
            AdsResponse master = new Gson().fromJson(decode(response), AdsResponse.class);
            if (master == null || master.adsResponse == null) return;
            // The answer is stored raw, still wrapped, and only after it has parsed as a config;
            // DeviceInfo.getPrefData returns it later.
            new DeviceInfo(context).savePrefData(response);
            ArrayList<AppConfig> networks = new ArrayList<>();
            // Entries are applied in order, so for each setting the last entry with a non-empty
            // value wins. Example: entry A with etc1 "1", then entry B with etc1 "2", providerId
            // and type, leaves adProvider "2" and the network list [B].
            for (AppConfig config : master.adsResponse) {
                apply(context, config);
                if (config.providerId != null && config.type != null) networks.add(config);
            }
            // An empty list keeps the previous networks rather than clearing them.
            if (!networks.isEmpty()) AdSettings.adNetworks = networks;
        } catch (JsonParseException e) {
            System.out.println("AppHandler.handleMasterResponse bad response " + e.getMessage());
        }
    }

    /**
     * Puts one config entry where the app reads it; a key that the entry leaves out keeps its value.
     * The AdMob ids go to AdSettings (the large and rectangle banner ids to AppPreferences), etc1 to
     * etc5 to the ad switches adProvider, volleyLogConfig, listAdsFlag, adFlag and callerIdMode,
     * nevigation to adPageIndexEnabled, moreurl to developer_url, counts and launch_counts to their
     * lists, billing to ProductStore; a prompttext ("imageUrl,link") opens the in-app prompt.
     */
    private static void apply(Context context, AppConfig config) {
        // or keeps the current value whenever a key is missing or empty, so a config can change
        // one id without restating the others.
        AdSettings.admobFullAdId = or(config.admobFullId, AdSettings.admobFullAdId);
        AdSettings.bannerAdUnitId = or(config.admobBannerId, AdSettings.bannerAdUnitId);
        AdSettings.rectAdUnitId = or(config.admobBannerRectId, AdSettings.rectAdUnitId);
        // One value feeds both fields: with no new id, prNativeAd takes the current largeNativeId
        // and loses any other value it held.
        AdSettings.prNativeAd = AdSettings.largeNativeId = or(config.admobNativeLargeId, AdSettings.largeNativeId);
        AdSettings.defaultNativeAd = or(config.admobNativeMediumId, AdSettings.defaultNativeAd);
        AppPreferences prefs = new AppPreferences(context);
        // The rect id goes both to AdSettings.rectAdUnitId and to the preferences, and each falls
        // back to its own current value.
        prefs.saveBannerIds(or(config.admobBannerLargeId, prefs.getLargeBannerId()), or(config.admobBannerRectId, prefs.getRectBannerId()));
        AdSettings.adProvider = or(config.etc1, AdSettings.adProvider);
        AdSettings.volleyLogConfig = or(config.etc2, AdSettings.volleyLogConfig);
        AdSettings.listAdsFlag = or(config.etc3, AdSettings.listAdsFlag);
        AdSettings.adFlag = or(config.etc4, AdSettings.adFlag);
        AdSettings.callerIdMode = or(config.etc5, AdSettings.callerIdMode);
        AdSettings.adPageIndexEnabled = or(config.navigation, AdSettings.adPageIndexEnabled);
        AdSettings.developer_url = or(config.moreUrl, AdSettings.developer_url);
        // A null or empty list leaves the current list in place; a non-empty list replaces it
        // whole, without merging.
        if (config.counts != null && !config.counts.isEmpty()) AdSettings.countsList = config.counts;
        if (config.launchCounts != null && !config.launchCounts.isEmpty()) AdSettings.launchCountsList = config.launchCounts;
        if (config.billing != null && !config.billing.isEmpty()) ProductStore.getInstance().setProducts(config.billing);
        // Only the presence of a comma is checked, and the whole text is passed on unsplit;
        // NEW_TASK is required because this context need not be an activity. Every entry that
        // carries a prompttext starts its own prompt.
        if (config.promptText != null && config.promptText.contains(",")) {
            context.startActivity(new Intent(context, InAppPrompt.class).putExtra("IN_APP_TEXT", config.promptText)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Example: or("", "x") and or(null, "x") both give "x", while or("y", "x") gives "y".
     */
    private static String or(String value, String current) {
        return value == null || value.isEmpty() ? current : value;
    }

    /** A version answer that reads goes on to the master request. */
    public void handleResponse(Context context, String response, VersionCheckCallback callback) {
        // A version answer that fails to decode stops the chain here, so the master config is
        // never requested.
        if (decode(response) != null) callback.onVersionChecked();
    }

    /**
     * Takes the JSON that decode already produced; a null json makes Gson return null, which
     * counts as not success. The case-insensitive match also accepts "Success".
     */
    private static boolean isSuccess(String json) {
        try {
            AppStatus status = new Gson().fromJson(json, AppStatus.class);
            return status != null && "success".equalsIgnoreCase(status.message);
        } catch (JsonParseException e) {
            return false;
        }
    }

    /** Hands the in-house ad of a response ({"inhouseresponse":{"src","clicklink"}}) to the loader. */
    public void requestAd(Context context, String response, AdLoaderListener loader) {
        try {
            // Parsed straight from the raw answer without decode, so this answer is read only in
            // its plain, unwrapped form.
            InhouseResponse parsed = new Gson().fromJson(response, InhouseResponse.class);
            if (parsed != null && parsed.inhouseResponse != null) {
                // Either URL may be null; the listener has to check, as FullPagePromo.onLoaded
                // does for the image URL.
                loader.onLoaded(parsed.inhouseResponse.src, parsed.inhouseResponse.clickLink);
            }
        } catch (JsonParseException e) {
            System.out.println("AppHandler.requestAd bad response " + e.getMessage());
        }
    }
}
