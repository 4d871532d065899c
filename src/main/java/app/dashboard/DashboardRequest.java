package app.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import app.ads.model.AppConfig2;
import app.api.ApiRequest;

import java.lang.ref.WeakReference;

/**
 * Sends one request through an ApiClient and relays its result to the caller's callback, then
 * cancels any progress dialog.
 */
public class DashboardRequest implements ResponseCallback{
    public static  String BASE_URL="https://engine.example/engine/";
    public static String testUrl="https://staging.example/test/";
    public static String apiKey = ApiRequest.apiKey;
    /**
     * Static, so each new instance overwrites the URL used by every other instance's send.
     */
    public static String requestUrl="";
    public boolean showDialog=false;
    public int requestType;
    public boolean enabled=true;
    public WeakReference<Context> contextRef;
    public ApiClient client;
    public ResponseCallback response;
    public ProgressDialog dialog;
    public  DashboardRequest(Context context, ResponseCallback listener, int requestType,boolean show) {

        // The context is held weakly, but ApiClient receives the referent taken at construction
        // time.
        this.contextRef=new WeakReference<>(context);
        this.response=listener;
        this.requestType=requestType;
        showDialog=show;
        this.client=new ApiClient(this.contextRef.get(),this);

        // The host is chosen once, at construction, from AppConfig2.useBaseUrl.
        if(AppConfig2.useBaseUrl){
            // The preference "engine_base_url" points the app at another server (BASE_URL if unset).
            requestUrl = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("engine_base_url", BASE_URL)+"dashboard/newbanners?engv="+apiKey;
        }
        else{
            requestUrl =testUrl+"dashboard/newbanners?engv="+apiKey;
        }

    }

    /**
     * Defaults to showing a dialog.
     */
    public DashboardRequest(Context context, ResponseCallback listener, int requestType) {
        this(context,listener,requestType,true);
    }



    @Override
    public void onSuccess(Object object, int requestId, boolean isEncrypt) {

        response.onSuccess(object,requestId,isEncrypt);
        if(dialog!=null){
            dialog.cancel();
            dialog=null;
        }
    }

    @Override
    public void onError(String message, int requestId) {

        response.onError(message,requestId);
        if(dialog!=null){
            dialog.cancel();
            dialog=null;
        }
    }

    /**
     * When disabled, the payload is dropped and no callback fires.
     */
    public void send(Object payload){
        if(enabled)
            client.execute(requestUrl,payload,requestType);
    }



}
