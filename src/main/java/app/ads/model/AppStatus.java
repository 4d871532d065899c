/*
 * Gson model for a reply with an app_status string and a message; both stay null when their keys
 * are missing.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStatus {

    @SerializedName("app_status")
    @Expose
    public String appStatus;
    @SerializedName("message")
    @Expose
    public String message;

}
