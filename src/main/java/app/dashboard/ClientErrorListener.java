package app.dashboard;

import app.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error hook; the error is only logged, and the listener gets an empty message.
 */
public class ClientErrorListener  implements Response.ErrorListener {
    public final CallItem callItem;

    public ClientErrorListener(CallItem item) {
        this.callItem = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.print("response is here "+error);
        CallItem.getListener(callItem).onError("",CallItem.getRequestType(callItem));
    }
}
