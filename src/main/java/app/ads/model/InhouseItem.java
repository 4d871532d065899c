/*
 * Holds one in-house item as the src and clickLink strings, under the same keys AppConfig uses.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InhouseItem {
    @SerializedName("src")
    @Expose
    public String src;
    @SerializedName("clicklink")
    @Expose
    public String clickLink;
}
