/*
 * Sends one POST per execute call on a fresh Volley queue that stops itself after the request
 * finishes. The listener classes read the client's callback and stored requestType back through
 * the static getters.
 */
package app.dashboard;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Posts a payload as JSON with Volley; the answer reaches the callback through
 * ClientSuccessListener / ClientErrorListener, tagged with the request type.
 */
public class ApiClient {
    public final Context context;
    public final ResponseCallback listener;
    public int requestType;

    public ApiClient(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void execute(String url, Object payload, int requestType) {
        // Kept on the client for the listeners; a second execute on the same client overwrites it.
        this.requestType = requestType;
        JSONObject body;
        try {
            // A payload that Gson renders as something other than a JSON object fails here and is
            // reported through onError without any request.
            body = new JSONObject(new Gson().toJson(payload));
        } catch (Exception e) {
            listener.onError(String.valueOf(e), requestType);
            return;
        }
        // Each request gets its own Volley queue, as the app's other requests do.
        final RequestQueue queue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new BasicNetwork(new HurlStack()));
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<JSONObject>() {
            @Override
            public void onRequestFinished(Request<JSONObject> request) {
                // Stopping the queue once its only request is done ends its dispatcher threads.
                queue.stop();
            }
        });
        queue.start();
        queue.add(new JsonObjectRequest(Request.Method.POST, url, body,
                new ClientSuccessListener(this), new ClientErrorListener(this)));
    }

    public static ResponseCallback getListener(ApiClient item) {
        return item.listener;
    }

    public static int getRequestType(ApiClient item) {
        return item.requestType;
    }
}
