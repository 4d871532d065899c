/*
 * Builds the device report that engine requests carry, and keeps two engine answers in the default
 * shared preferences: the master config under master_response and a campaign answer under
 * campaign_response. Reads fall back to placeholders when nothing is stored. Writes use apply, so
 * they return at once and reach disk later.
 */
package app.ads.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Facts about this device and install, as the engine reports them.
 */
public class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("package", context.getPackageName());
            // A failed package lookup is caught on its own, so the report still carries the build
            // and screen fields, just without the version pair.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("version_name", info.versionName);
                json.put("version_code", info.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("locale", Locale.getDefault().toString());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width comes first, then height, in the current orientation; for example, 1080 by
            // 2340 pixels gives "1080x2340".
            json.put("screen", dm.widthPixels + "x" + dm.heightPixels);
            json.put("density", dm.densityDpi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The device facts sent with a report to the ads engine. */
    public String getData() {
        return getDeviceInfoJson();
    }

    /**
     * The last campaign response that parsed (see saveResponse), or "NA" when none is saved.
     */
    public String getNetworkStatus() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("campaign_response", "NA");
    }

    /** The kept master config answer, or AppConfig2.NO_DATA when none is kept. */
    public String getPrefData() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("master_response", AppConfig2.NO_DATA);
    }

    public void savePrefData(String response) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("master_response", response).apply();
    }

    public void saveResponse(String response) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("campaign_response", response).apply();
    }
}
