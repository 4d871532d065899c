/*
 * Holds one string read from or written to the JSON key data, the same shape as DataWrapper.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class ResultWrapper {

    @SerializedName("data")
    public String data;

    public ResultWrapper() {
    }
}
