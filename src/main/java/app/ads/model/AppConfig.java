/*
 * Maps one JSON object of the ads config through the @SerializedName keys. The same shape carries
 * app-wide settings (rate, share, update and store URLs, AdMob unit ids, counts, billing products)
 * and ad-network entries (type, provider_id, ad_id). Every field is public and mutable, and every
 * non-list value is a String. The three lists start empty, so a reply without those keys leaves
 * them non-null, while a missing String key leaves its field null.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppConfig {

    @SerializedName("rateapptext")
    @Expose
    public String rateAppText;
    @SerializedName("rateurl")
    @Expose
    public String rateUrl;
    @SerializedName("updatetype")
    @Expose
    public String updateType;
    @SerializedName("appurl")
    @Expose
    public String appUrl;
    @SerializedName("moreurl")
    @Expose
    public String moreUrl;
    @SerializedName("removeads")
    @Expose
    public String removeAds;
    @SerializedName("etc1")
    @Expose
    public String etc1;
    @SerializedName("etc2")
    @Expose
    public String etc2;
    @SerializedName("etc3")
    @Expose
    public String etc3;
    @SerializedName("etc4")
    @Expose
    public String etc4;
    @SerializedName("etc5")
    @Expose
    public String etc5;
    @SerializedName("shareurl")
    @Expose
    public String shareUrl;
    @SerializedName("sharetext")
    @Expose
    public String shareText;
    @SerializedName("admob_banner_id")
    @Expose
    public String admobBannerId;
    @SerializedName("admob_bannerlarge_id")
    @Expose
    public String admobBannerLargeId;
    @SerializedName("admob_bannerrect_id")
    @Expose
    public String admobBannerRectId;
    @SerializedName("admob_full_id")
    @Expose
    public String admobFullId;
    @SerializedName("admob_native_medium_id")
    @Expose
    public String admobNativeMediumId;
    @SerializedName("admob_native_large_id")
    @Expose
    public String admobNativeLargeId;
    @SerializedName("ourapp")
    @Expose
    public String ourApp;
    @SerializedName("websitelink")
    @Expose
    public String websiteLink;
    @SerializedName("ppolicy")
    @Expose
    public String privacyPolicy;
    @SerializedName("tandc")
    @Expose
    public String termsAndConditions;
    @SerializedName("facebook")
    @Expose
    public String facebook;
    @SerializedName("instagram")
    @Expose
    public String instagram;
    @SerializedName("twitter")
    @Expose
    public String twitter;
    @SerializedName("bgcolor")
    @Expose
    public String bgColor;
    @SerializedName("textcolor")
    @Expose
    public String textColor;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("exit")
    @Expose
    public String exit;
    /**
     * The JSON key is "full" while the field is fullAds. Renaming the Java field is harmless, but
     * the key has to match what the JSON sends.
     */
    @SerializedName("full")
    @Expose
    public String fullAds;
    @SerializedName("headertext")
    @Expose
    public String headerText;
    @SerializedName("launch_rate")
    @Expose
    public String launchRate;
    @SerializedName("launch_exit")
    @Expose
    public String launchExit;
    @SerializedName("launch_full")
    @Expose
    public String launchFull;
    @SerializedName("launch_removeads")
    @Expose
    public String launchRemoveAds;
    @SerializedName("app_id")
    @Expose
    public String appId;
    @SerializedName("show_ad_on_exit_prompt")
    @Expose
    public String showAdOnExitPrompt;
    /**
     * The key is spelled "nevigation"; the field name differs, and correcting the key's spelling
     * would stop the value from being read.
     */
    @SerializedName("nevigation")
    @Expose
    public String navigation;
    @SerializedName("src")
    @Expose
    public String src;
    /**
     * type, provider_id and ad_id describe an entry of AdSettings.adNetworks; in an object without
     * those keys they stay null.
     */
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("version")
    @Expose
    public String version;

    @SerializedName("provider_id")
    @Expose
    public String providerId;
    @SerializedName("clicklink")
    @Expose
    public String clickLink;
    @SerializedName("start_date")
    @Expose
    public String startDate;

    /**
     * counts and launchCounts use the element types of AdSettings.countsList and launchCountsList.
     * Counts repeats this class's rate, exit, full and removeads keys, and LaunchCounts its
     * launch_* keys.
     */
    @SerializedName("counts")
    @Expose
    public ArrayList<Counts> counts = new ArrayList<>();

    @SerializedName("ad_id")
    @Expose
    public String adId;

    @SerializedName("launch_counts")
    @Expose
    public ArrayList<LaunchCounts> launchCounts = new ArrayList<>();

    @SerializedName("call_native")
    @Expose
    public String callNative;

    @SerializedName("prompttext")
    @Expose
    public String promptText;

    /**
     * billing holds BillingProduct entries, the type that ProductStore keeps; like the other lists
     * it is empty, not null, when the key is missing.
     */
    @SerializedName("billing")
    @Expose
    public ArrayList<BillingProduct> billing = new ArrayList<>();

}
