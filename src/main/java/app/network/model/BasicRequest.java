/*
 * Builds a request body describing this install and device. At construction it fills every field
 * from AppConfig2.APP_ID and from AppUtils lookups on the given Context, and Gson writes each
 * field under its @SerializedName key.
 */
package app.network.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.ads.model.AppConfig2;
import app.network.util.AppUtils;

public class BasicRequest {

    @SerializedName("app_id")
    public String appID;

    @SerializedName("country")
    public String country;

    @SerializedName("screen")
    public String screen;

    /**
     * The launch count is held as a String, so Gson writes it as a quoted JSON string rather than
     * a number.
     */
    @SerializedName("launchcount")
    public String launchCount;

    @SerializedName("version")
    public String version;

    @SerializedName("osversion")
    public String osVersion;

    /**
     * Each value is read once here, so a device change made later shows up only in a newly built
     * instance.
     */
    public BasicRequest(Context context) {
        this.appID = AppConfig2.APP_ID;
        this.country = AppUtils.getCountry(context);
        this.screen = AppUtils.getScreen(context);
        this.launchCount = AppUtils.getLaunchCount(context);
        this.version = AppUtils.getVersion(context);
        this.osVersion = AppUtils.getOsVersion(context);
    }
}
