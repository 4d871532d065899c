/*
 * Holds static engine settings that the request code reads, and builds the built-in master config
 * answer.
 */
package app.ads.model;

import android.content.Context;
import android.util.Base64;

/**
 * Engine settings: useBaseUrl picks the live server over the test server.
 */
public class AppConfig2 {
    /**
     * ApiRequest reads this on every send, so changing it affects the next request without a
     * restart.
     */
    public static boolean useBaseUrl = true;
    /** This app as the ads engine knows it. */
    public static String APP_ID = "com.app.autocallrecorder";
    /** What DeviceInfo.getPrefData gives while no master config is kept. */
    public static String NO_DATA = "NA";

    public final Context context;

    public AppConfig2(Context context) {
        this.context = context;
    }

    /** The built-in master config, in the engine's answer form: no ad settings of its own. */
    public String getDefaultData() {
        // The inner JSON is an object whose adsresponse list is empty, so no config entry comes
        // from it; getBytes uses the platform charset, which is harmless for this ASCII text.
        return "{\"data\":\"" + Base64.encodeToString("{\"adsresponse\":[]}".getBytes(), Base64.NO_WRAP) + "\"}";
    }
}
