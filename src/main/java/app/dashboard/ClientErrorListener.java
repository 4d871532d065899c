/*
 * Turns a Volley error into an onError call on ApiClient's listener, with an empty message and
 * ApiClient's request type. The VolleyError itself is only logged.
 */
package app.dashboard;

import app.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ClientErrorListener  implements Response.ErrorListener {
    public final ApiClient client;

    public ClientErrorListener(ApiClient item) {
        this.client = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.print("response is here "+error);
        ApiClient.getListener(client).onError("",ApiClient.getRequestType(client));
    }
}
