/*
 * Volley string request that reports an exception to a server. The constructor stores the calling
 * function name and the log text, and Volley reads them back through getParams when it builds the
 * request body, which it does only for POST or PUT.
 */
package app.ads;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.ads.model.AppConfig2;
import app.ads.model.DeviceInfo;
import app.network.util.AppUtils;

public class ExceptionLogRequest extends StringRequest {

    public final AdMobAds adMobAds;

    public final Context context;
    public final String function;
    public final String exceptionLog;

    public ExceptionLogRequest(AdMobAds adMobAds, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, String function, String exceptionLog) {
        super(method, url, listener, errorListener);
        this.adMobAds = adMobAds;
        this.context = context;
        this.function = function;
        this.exceptionLog = exceptionLog;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("data", new DeviceInfo(context).getData());
        parameters.put("app_id", AppConfig2.APP_ID);
        parameters.put("function", function);
        parameters.put("version", AppUtils.getVersion(context));
        parameters.put("exceptionLog", exceptionLog);
        return parameters;
    }
}
