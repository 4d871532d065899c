/*
 * Works through queued requests one at a time on JobIntentService's background thread. Each
 * request Bundle is turned into a JSON object and posted to the base URL plus the request's label.
 * The sealed response body goes into a broadcast together with the original request and the client
 * id. On any failure the broadcast carries errorString instead of replyList, so every request gets
 * exactly one reply. start and startWork are the same entry point.
 */
package com.calldorado.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.util.CryptoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the caller-ID module's requests (search, review, spam-add, contact-manual, init, settings) to its server
 * at {@link CalldoradoApplication#serverUrl} (the preference "callerid_base_url" points it elsewhere) and hands the answer back as the COMM_END broadcast to the own package.
 * The answer's body travels sealed with CryptoUtil ("replyList"), so only this process reads it; reading it is ActionChain's work.
 */
public class CalldoradoCommunicationService extends JobIntentService {

    private static final String TAG = "CalldoradoCommunicationService";
    /**
     * JobIntentService expects the same job id for all work enqueued for one service class.
     */
    private static final int JOB_ID = 0x0cd0;

    public static void start(Context context, Intent work) {
        enqueueWork(context, CalldoradoCommunicationService.class, JOB_ID, work);
    }

    public static void startWork(Context context, Intent work) {
        start(context, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Bundle request = intent.getBundleExtra("bundle");
        // A request can come wrapped in a "bundle" extra or as plain extras; with neither, an
        // empty Bundle is posted, whose empty label sends the POST to the base URL with a trailing
        // slash.
        if (request == null) request = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Intent reply = new Intent("com.calldorado.android.intent.COMM_END");
        // Restricts the reply broadcast to receivers in this app's own package.
        reply.setPackage(getPackageName());
        reply.putExtra("requestBundle", request);
        reply.putExtra("senderClidInit", CalldoradoApplication.getInstance(this).getClientConfig().getClid());
        try {
            // post runs first; if it throws, seal is never called and replyList stays absent.
            reply.putExtra("replyList", CryptoUtil.seal(post(request)));
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, "request failed", e);
            reply.putExtra("errorString", "communication error");
        }
        sendBroadcast(reply);
    }

    private String post(Bundle request) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : request.keySet()) {
            Object value = request.get(key);
            // Nested Bundles are sent as their toString text rather than as JSON objects; all
            // other values are put as they are.
            json.put(key, value instanceof Bundle ? String.valueOf(value) : value);
        }
        String label = request.getString("label", "");
        HttpURLConnection con = (HttpURLConnection) new URL(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("callerid_base_url", CalldoradoApplication.serverUrl) + "/" + label).openConnection();
        try {
            // Waiting more than 15 seconds to connect, or more than 30 seconds between reads,
            // throws and ends in the errorString broadcast.
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            OutputStream out = con.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + con.getResponseCode());
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Releases the connection even when the write, the status check or the read throws.
            con.disconnect();
        }
    }
}
