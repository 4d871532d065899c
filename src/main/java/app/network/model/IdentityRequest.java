/*
 * Builds the JSON body that identifies this install. It carries the same app and device fields as
 * BasicRequest plus dversion, the virtual id from AppPreferences under the key identity, and the
 * stored referrer. All values are read once in the constructor from AppConfig2, AppUtils and
 * AppPreferences.
 */
package app.network.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppPreferences;
import app.ads.model.AppConfig2;
import app.network.util.AppUtils;

public class IdentityRequest {

    @SerializedName("app_id")
    public String appID;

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

    @SerializedName("dversion")
    public String deviceVersion;

    @SerializedName("identity")
    public String identity;

    @SerializedName("referrer")
    public String referrer;

    public IdentityRequest(Context context) {
        this.appID = AppConfig2.APP_ID;
        this.country = AppUtils.getCountry(context);
        this.screen = AppUtils.getScreen(context);
        this.launchCount = AppUtils.getLaunchCount(context);
        this.version = AppUtils.getVersion(context);
        this.osVersion = AppUtils.getOsVersion(context);
        this.deviceVersion = AppUtils.getDeviceVersion(context);
        // The virtual id goes out under identity here, whereas GcmRequest sends the same
        // getVirtualId value under virtual_id.
        this.identity = new AppPreferences(context).getVirtualId();
        // A second AppPreferences instance is created for the referrer, and whatever it returns is
        // copied as is.
        this.referrer = new AppPreferences(context).getReferrer();
    }
}
