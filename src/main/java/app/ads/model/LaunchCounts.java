/*
 * Holds one entry of AppConfig.launchCounts: the launch_rate, launch_exit, launch_removeads and
 * launch_full strings, the same keys that AppConfig has at top level.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaunchCounts {
    @SerializedName("launch_rate")
    @Expose
    public String launchRate;
    @SerializedName("launch_exit")
    @Expose
    public String launchExit;
    @SerializedName("launch_removeads")
    @Expose
    public String launchRemoveAds;
    @SerializedName("launch_full")
    @Expose
    public String launchFull;
}
