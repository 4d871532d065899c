/*
 * Each instance sends one kind of engine request, fixed by type at construction. The setters store
 * the values a body needs, and a send method (or setDataWrapper, for the in-house ad) builds the
 * body and starts it at once through ApiClient. ApiClient reports back to this object, which
 * forwards success and failure to the listener. Values such as the gcm id or the payload must be
 * set before the matching send call, because the body is built from them there.
 */
package app.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import app.ads.model.AppConfig2;
import app.dashboard.ApiClient;
import app.dashboard.DashboardRequest;
import app.dashboard.ResponseCallback;
import app.network.model.BasicRequest;
import app.network.model.DataWrapper;
import app.network.model.GcmRequest;
import app.network.model.IdentityRequest;
import app.network.model.RequestIdBody;

/**
 * Requests to the engine server. Each sends its body as JSON, Base64-encoded, in the data field of
 * the DataWrapper (the form the server's answers take); the answer goes to the listener.
 */
public class ApiRequest implements ResponseCallback {
    /** The path of each request type under the engine's base URL (1 master, 2 push token, 3 push
     * notification, 4 version, 5 referral, 6 in-house ad). */
    static final String[] PATHS = {"", "master/config", "gcm/register", "notification/payload",
            "version/check", "referral/register", "inhouse/ad"};
    /**
     * Sent as the engv parameter of the engine requests. The code gives no value for it.
     */
    public static String apiKey = "";

    public final Context context;
    public final ResponseListener listener;
    /** The kind of request (6: an in-house ad for a placement). */
    public final int type;
    public String placement;
    public DataWrapper dataWrapper;
    public String gcmId;
    public String payload;

    public ApiRequest(Context context, ResponseListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** Sends the in-house ad request for the placement set before: the app's fields and the placement. */
    public void setDataWrapper(DataWrapper dataWrapper) {
        // BasicRequest is turned into a JSON tree so that the placement can be added as one more
        // field beside its own fields.
        JsonObject body = new Gson().toJsonTree(new BasicRequest(context)).getAsJsonObject();
        body.addProperty("placement", placement);
        send(dataWrapper, body);
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void registerGcm(DataWrapper wrapper) {
        send(wrapper, new GcmRequest(context, gcmId));
    }

    /** Asks for the notification that a push message's payload (a request id) stands for. */
    public void sendNotificationRequest(DataWrapper wrapper) {
        send(wrapper, new RequestIdBody(payload));
    }

    public void fetchMaster(DataWrapper wrapper) {
        send(wrapper, new BasicRequest(context));
    }

    public void checkVersion(DataWrapper wrapper) {
        send(wrapper, new BasicRequest(context));
    }

    public void registerReferral(DataWrapper wrapper) {
        send(wrapper, new IdentityRequest(context));
    }

    private void send(DataWrapper wrapper, Object body) {
        // The body is turned into JSON, then UTF-8 bytes, then Base64 without line breaks; it is
        // written into the caller's wrapper, which is also kept in dataWrapper.
        wrapper.data = Base64.encodeToString(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        dataWrapper = wrapper;
        // The same server and setting as the campaign request (DashboardRequest).
        String base = AppConfig2.useBaseUrl ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString("engine_base_url", DashboardRequest.BASE_URL) : DashboardRequest.testUrl;
        // The URL is the base, then the type's path, then the engv key; for example, type 4 gives
        // base + "version/check?engv=" + apiKey. Type must be 1 to 6: 0 gives the bare base, and a
        // larger value throws when PATHS is indexed.
        new ApiClient(context, this).execute(base + PATHS[type] + "?engv=" + apiKey, wrapper, type);
    }

    @Override
    public void onSuccess(Object object, int requestId, boolean isEncrypt) {
        // The requestId is forwarded unchanged as the listener's type argument, and that number is
        // how a listener tells the answers apart.
        listener.onSuccess(object, requestId, isEncrypt);
    }

    @Override
    public void onError(String message, int requestId) {
        // The failure is forwarded with ApiClient's message as it is; nothing is retried here.
        listener.onFailure(message, requestId);
    }
}
