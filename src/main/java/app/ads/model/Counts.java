/*
 * Holds one entry of AppConfig.counts; its four string keys, rate, exit, full and removeads, are
 * the same keys AppConfig carries at top level.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Counts {
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("exit")
    @Expose
    public String exit;
    @SerializedName("full")
    @Expose
    public String fullAds;
    @SerializedName("removeads")
    @Expose
    public String removeAds;
}
