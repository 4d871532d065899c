package app.api;

import android.content.Context;

import app.network.model.DataWrapper;

/**
 * Requests to the engine server.
 */
public class ApiRequest {
    /**
     * Sent as the engv parameter of the campaign request. The code gives no value for it.
     */
    public static String apiKey = "";

    public final Context context;
    public final ResponseListener listener;
    /** The kind of request (6: an in-house ad for a placement). */
    public final int type;
    public String placement;
    public DataWrapper dataWrapper;

    public ApiRequest(Context context, ResponseListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setDataWrapper(DataWrapper dataWrapper) {
        this.dataWrapper = dataWrapper;
    }
}
