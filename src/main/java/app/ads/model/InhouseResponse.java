/*
 * Wraps the in-house reply: the item under "inhouseresponse", which stays non-null when the key is
 * missing, plus a message string.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InhouseResponse {
    @SerializedName("inhouseresponse")
    @Expose
    public InhouseItem inhouseResponse = new InhouseItem();
    @SerializedName("message")
    @Expose
    public String message;

}
