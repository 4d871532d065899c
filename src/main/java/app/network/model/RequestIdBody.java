/*
 * Wraps one request id so that Gson writes it under the JSON key reqid, storing the passed value
 * unchanged.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public class RequestIdBody {

    @SerializedName("reqid")
    public String requestId;

    public RequestIdBody(String requestId) {
        this.requestId = requestId;
    }
}
