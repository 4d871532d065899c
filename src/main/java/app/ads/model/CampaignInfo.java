/*
 * Holds the campaign block that AdsResponse reads from "cp": name, navigation count, start and
 * exit markers, start day, click link and image, all strings.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignInfo {

    @SerializedName("cpname")
    @Expose
    public String cpName;
    @SerializedName("navigation_count")
    @Expose
    public String navigationCount;
    @SerializedName("is_start")
    @Expose
    public String isStart;
    @SerializedName("is_exit")
    @Expose
    public String isExit;
    @SerializedName("startday")
    @Expose
    public String startDay;
    @SerializedName("camp_click_link")
    @Expose
    public String campClickLink;
    @SerializedName("camp_img")
    @Expose
    public String campImg;
    @SerializedName("package_name")
    public String packageName;
}
