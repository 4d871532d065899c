/*
 * Stores each server reply as JSON text under its own key, in a private preferences file kept
 * apart from the module's other stored state. Every write uses apply, which changes the in-memory
 * value at once and writes the file in the background.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.FeedbackResponse;
import com.calldorado.data.KeyValueResponse;
import com.calldorado.data.VersionedResponse;

/**
 * The server's replies that the module keeps as they came (feedback, key-value and versioned data), in preferences.
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("cdo_app_preferences", Context.MODE_PRIVATE);
    }

    public void setFeedbackResponse(FeedbackResponse response) {
        prefs.edit().putString("feedbackResponse", FeedbackResponse.toJson(response).toString()).apply();
    }

    public void setKeyValueResponse(KeyValueResponse response) {
        // String.valueOf turns a null JSON result into the text null instead of throwing.
        prefs.edit().putString("keyValueResponse", String.valueOf(KeyValueResponse.toJson(response))).apply();
    }

    public void setKeyValueReceived(Boolean received) {
        prefs.edit().putBoolean("keyValueReceived", received).apply();
    }

    public void setVersionedResponse(VersionedResponse response) {
        prefs.edit().putString("versionedResponse", String.valueOf(VersionedResponse.toJson(response))).apply();
    }
}
