/*
 * Builds the JSON body that reports a messaging registration id along with app and device details.
 * The constructor copies the passed gcmId and fills the other fields from AppConfig2.APP_ID, from
 * AppUtils lookups on the Context and from the virtual id stored in AppPreferences. Gson writes
 * each field under its @SerializedName key, so renaming a Java field leaves the JSON unchanged
 * while editing an annotation changes it.
 */
package app.network.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppPreferences;
import app.ads.model.AppConfig2;
import app.network.util.AppUtils;

public class GcmRequest {

    @SerializedName("app_id")
    public String appID;

    @SerializedName("gcmid")
    public String gcmId;

    @SerializedName("country")
    public String country;

    @SerializedName("screen")
    public String screen;

    @SerializedName("launchcount")
    public String launchCount;

    @SerializedName("version")
    public String version;

    @SerializedName("osversion")
    public String osVersion;

    /**
     * dversion comes from AppUtils.getDeviceVersion and is sent in addition to osversion, a key
     * that BasicRequest lacks.
     */
    @SerializedName("dversion")
    public String deviceVersion;

    @SerializedName("virtual_id")
    public String virtualId;

    public GcmRequest(Context context, String gcmId) {
        // Prints a fixed message to standard output, not the id itself.
        System.out.println("here is the gcm id ");
        this.appID = AppConfig2.APP_ID;
        this.gcmId = gcmId;
        this.country = AppUtils.getCountry(context);
        this.screen = AppUtils.getScreen(context);
        this.launchCount = AppUtils.getLaunchCount(context);
        this.version = AppUtils.getVersion(context);
        this.osVersion = AppUtils.getOsVersion(context);
        this.deviceVersion = AppUtils.getDeviceVersion(context);
        // A fresh AppPreferences is built only to read the virtual id, the same value
        // IdentityRequest sends under the key identity.
        this.virtualId = new AppPreferences(context).getVirtualId();
    }
}
