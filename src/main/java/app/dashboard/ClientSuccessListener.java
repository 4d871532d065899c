/*
 * Passes a Volley JSON response unconverted to onSuccess on ApiClient's listener, with ApiClient's
 * request type and the encryption flag set to false.
 */
package app.dashboard;

import app.Logger;

import com.android.volley.Response;

public class ClientSuccessListener  implements Response.Listener<org.json.JSONObject> {
    public final ApiClient client;

    public ClientSuccessListener(ApiClient item) {
        this.client = item;
    }
    @Override
    public void onResponse(org.json.JSONObject response) {
        Logger.print("7869 response obtained id "+response);
        ApiClient.getListener(client).onSuccess(response, ApiClient.getRequestType(client),false);
    }
}
