package app.ads.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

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
        try {
            ResultWrapper wrapper = new Gson().fromJson(response, ResultWrapper.class);
            if (wrapper == null || wrapper.data == null) return null;
            return new String(new Decryptor().decrypt(wrapper.data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("AppHandler.decode bad response " + e.getMessage());
            return null;
        }
    }

    public void processResponse(String response, JsonCallback callback) {
        String json = decode(response);
        if (json != null) callback.onJsonReady(json);
    }

    /** The push token counts as registered once the engine answers "success". */
    public void handleGcmResponse(Context context, String response) {
        new AppPreferences(context).setRegistered(isSuccess(decode(response)));
    }

    public void handleReferralResponse(Context context, String response) {
        if (isSuccess(decode(response))) new AppPreferences(context).setReferralDone(true);
    }

    /** Keeps a master config that reads as one, so later starts can fall back to it. */
    public void handleMasterResponse(Context context, String response) {
        try {
            AdsResponse master = new Gson().fromJson(decode(response), AdsResponse.class);
            if (master != null && master.adsResponse != null) new DeviceInfo(context).savePrefData(response);
        } catch (JsonParseException e) {
            System.out.println("AppHandler.handleMasterResponse bad response " + e.getMessage());
        }
    }

    /** A version answer that reads goes on to the master request. */
    public void handleResponse(Context context, String response, VersionCheckCallback callback) {
        if (decode(response) != null) callback.onVersionChecked();
    }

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
            InhouseResponse parsed = new Gson().fromJson(response, InhouseResponse.class);
            if (parsed != null && parsed.inhouseResponse != null) {
                loader.onLoaded(parsed.inhouseResponse.src, parsed.inhouseResponse.clickLink);
            }
        } catch (JsonParseException e) {
            System.out.println("AppHandler.requestAd bad response " + e.getMessage());
        }
    }
}
