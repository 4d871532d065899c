/*
 * Support code for the debug screen: view id generation, a shared scroll container layout, and
 * storage of a NetworkModelList in shared preferences. sendDebugConfig posts the app's current
 * debug config as JSON. fetchDebugConfig downloads a config, marks each ServerConfig in it as a
 * debug config and hands the parsed list to ActionChain. Both build a fresh Volley queue per call,
 * call onStarted before queuing, and stop the queue and call onFinished once the request succeeds
 * or fails. The target URL comes from the "debug_config_url" default preference, with a fixed
 * fallback.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.callerid.NetworkModelList;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calldorado.android.LogHelper;
import com.calldorado.android.actionreceiver.chain.ActionChain;
import com.calldorado.data.ServerConfig;
import com.calldorado.util.ConfigParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugConfigHelper {
    /**
     * Holds the next id nextRequestId will hand out; it starts at 1 and is never set to 0.
     */
    public static final AtomicInteger requestIdCounter = new AtomicInteger(1);
    public static final String LOG_TAG = DebugConfigHelper.class.getSimpleName();

    /**
     * Generates a unique id, usable as a view id
     */
    public static int nextRequestId() {
        // Compare-and-set loop: if another thread advances the counter between get and
        // compareAndSet, the loop retries with the fresh value, so no id is handed out twice
        // before wraparound.
        for (; ; ) {
            int result = requestIdCounter.get();
            int newValue = result + 1;
            // Keeps ids between 1 and 0x00ffffff, below the much larger values used for generated
            // resource ids; when the counter holds 0x00ffffff, that value is returned and the
            // counter goes back to 1.
            if (newValue > 0x00ffffff)
                newValue = 1; // Roll over to 1, not 0.
            if (requestIdCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
    public static String getTag(){
        return LOG_TAG;
    }


    /**
     * Brackets a network call: onStarted fires just before the request is queued, and onFinished
     * fires once it completes or fails.
     */
    public interface DebugCallback {
        void onStarted();
        void onFinished();
    }

    public static void sendDebugConfig(final Context context, final DebugCallback callback) {
        // A fresh 1 MB disk cache in the app cache directory backs a queue made for this one
        // request; both response listeners stop that queue.
        int cacheSize = 1024 * 1024;
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), cacheSize);

        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);

        queue.start();

        // Stays null if building fails, and then the POST is sent with no body.
        JSONObject objectToSend = null;
        try {
            objectToSend = ConfigParser.buildDebugConfig(context);
        }catch(JSONException e){
            e.printStackTrace();
        }


        if(objectToSend !=null) {
            LogHelper.debug(LOG_TAG,"Obj to send: "+objectToSend.toString());
        }



        // The preference "debug_config_url" points the debug config at another server.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("debug_config_url", "https://debugconf.example/api/rootObject");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, objectToSend, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The response body is ignored; the caller is told only that the request
                        // completed.
                        queue.stop();
                        callback.onFinished();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogHelper.error(LOG_TAG, "error=" + error.toString());
                        queue.stop();

                        callback.onFinished();

                    }
                });
        // Called before queue.add, so the caller hears onStarted before either listener can run.
        callback.onStarted();

        queue.add(jsObjRequest);
    }
    public static ScrollView createScrollView(final Context context){
        ScrollView settingsScrollVIew = new ScrollView(context);

        // Zero height with weight 2 makes the view take its weighted share of the leftover space
        // in a vertical LinearLayout parent.
        LinearLayout.LayoutParams normalScrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 2.0f);
        // 20 dp is converted to pixels and rounded up, so at density 2.625 the 52.5 px becomes 53;
        // a null context gives 0.
        normalScrollParams.topMargin = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
        normalScrollParams.bottomMargin = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
        settingsScrollVIew.setFillViewport(true);
        settingsScrollVIew.setLayoutParams(normalScrollParams);

        // Padding on the sides are not part of the margins above
        int sideMargins = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
        settingsScrollVIew.setPadding(sideMargins,0,sideMargins,0);

        return settingsScrollVIew;
    }

    public static NetworkModelList loadNetworkList(Context context) {

        // Reads the same preferences file and key that saveNetworkList writes; when nothing has
        // been saved, null is passed to parseNetworkModels.
        SharedPreferences prefs =context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);

        return  new NetworkModelList().parseNetworkModels(prefs.getString("NETWORK_STORED_LIST_AS_STRING", null));
    }
    public static void saveNetworkList(Context context, NetworkModelList networkModelList) {

        SharedPreferences prefs =context.getSharedPreferences("NETWORK_SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Stores the toString output, which loadNetworkList later hands to parseNetworkModels.
        editor.putString("NETWORK_STORED_LIST_AS_STRING", networkModelList.toString());

        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value for loadNetworkList.
        editor.apply();
    }

    public static void fetchDebugConfig(final Context context, final DebugCallback callback) {
        int cacheSize = 1024 * 1024;
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), cacheSize);

        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);

        queue.start();
        // The preference "debug_config_url" points the debug config at another server.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("debug_config_url", "https://debugconf.example/api/rootObject");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogHelper.info(LOG_TAG, "Response: " + response.toString());
                        ArrayList<Object> replyList = null;
                        // Any parsing exception leaves replyList null, which is logged below, and
                        // the config is not applied.
                        try {
                            replyList = ConfigParser.parse(context, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (replyList != null) {
                            for (Object obj : replyList) {
                                // Flags each ServerConfig as coming from the debug server before
                                // the list is processed; other entries are left as they are here.
                                if (obj instanceof ServerConfig) {
                                    ((ServerConfig) obj).setUsingDebugConf();
                                }
                            }
                            LogHelper.debug(LOG_TAG, "Debug config parsed: " + replyList.toString());
                            new ActionChain(context).processReply2(null, replyList, null);
                        } else {
                            LogHelper.error(LOG_TAG, "Parsing error, replylist is null");
                        }
                        // Reached whether parsing succeeded or not, so the caller gets onFinished
                        // in both cases.
                        queue.stop();
                        callback.onFinished();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogHelper.error(LOG_TAG, "error=" + error.toString());
                        queue.stop();
                        callback.onFinished();
                    }
                });
        callback.onStarted();
        queue.add(jsObjRequest);
    }
    public static String formatTimestamp(String raw){
        // raw must not be null, because isEmpty is called outside the try; an empty string returns
        // "" at once.
        if(raw.isEmpty()){
            return "";
        }

        // Stays "" if raw is not a number, so bad input yields an empty string.
        String output = "";
        try {

            Calendar cal = Calendar.getInstance();
            // Read as epoch milliseconds and split into fields in the device time zone.
            cal.setTimeInMillis(Long.parseLong(raw));

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int sec = cal.get(Calendar.SECOND);
            int mil = cal.get(Calendar.MILLISECOND);

            String hourStr = String.format("%02d", hour);
            String minStr = String.format("%02d", min);
            String secStr = String.format("%02d", sec);
            // Hours, minutes and seconds are zero-padded but milliseconds are not; in UTC,
            // "3723005" gives 01:02:03.5.
            output = hourStr+":"+minStr+":"+secStr+"."+mil;
        }catch(Exception e){
            e.printStackTrace();
        }
        return output;
    }

}
