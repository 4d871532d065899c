package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Stored state of the caller-ID module, kept in its own preferences file so that it outlives the process.
 */
public class ClientConfig {

    private static final String PREFS = "cdo_client_config";

    private final Context context;
    private final SharedPreferences prefs;

    public ClientConfig(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** When the app was installed: intents are handled only by chain handlers made after it. */
    public Date getTimestamp() {
        try {
            return new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return new Date(0L);
        }
    }

    public void setWicPosition(int position) {
        prefs.edit().putInt("wicPosition", position).apply();
    }

    /** The id that the server gave this install at the handshake (null before it). */
    public String getClid() {
        return prefs.getString("clid", null);
    }
}
