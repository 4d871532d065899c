/*
 * Top-level Gson model of the ads reply: AppConfig entries under "adsresponse", the campaign under
 * "cp", a message and update_key. The list and campaign start non-null, so missing keys leave them
 * empty.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdsResponse {

    @SerializedName("adsresponse")
    @Expose
    public List<AppConfig> adsResponse = new ArrayList<AppConfig>();
    @SerializedName("cp")
    @Expose
    public CampaignInfo cp = new CampaignInfo();
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("update_key")
    @Expose
    public String updateKey;
}
