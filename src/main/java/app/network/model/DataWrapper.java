/*
 * Carries one string under the JSON key data for Gson to read or write.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public class DataWrapper {

    @SerializedName("data")
    public String data;

    public DataWrapper() {
    }
}
