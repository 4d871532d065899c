package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.util.ViewUtils;

/**
 * Base custom view with helpers for reading and writing values in the "feature_config" preferences
 * and empty hooks that subclasses may override.
 */
public class CalldoradoCustomView extends View {

    public static String TAG = CalldoradoCustomView.class.getName();

    public ViewGroup container;

    public Context calldoradoContext;

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /**
     * Converts dp to pixels
     *
     * @param dp value in dp
     * @return The value in pixels
     */
    public int toPixels(int dp) {
        return ViewUtils.dpToPx(dp, getContext());
    }

    /**
     * Returns an Object, either String, Integer, Long, Float or Boolean that is extracted from
     * feature config
     *
     * @param key          Key-value to look for in the shared preferences
     * @param defaultValue Default value returned when the key is missing
     * @return Returns a String, Integer, Long, Float or Boolean depending on the defaultValue parameter,
     * or null for any other type
     */
    public Object getFeatureConfig(String key, Object defaultValue) {
        // Picks the SharedPreferences getter from the runtime type of defaultValue, so
        // getFeatureConfig("k", 0) returns an Integer and getFeatureConfig("k", 0L) a Long. If the
        // key was stored under another type, the getter throws ClassCastException.
        SharedPreferences appSharedPrefs = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return appSharedPrefs.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof String) {
            return appSharedPrefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return appSharedPrefs.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return appSharedPrefs.getLong(key, (long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return appSharedPrefs.getFloat(key, (float) defaultValue);
        } else {
            // A null default, or any type outside the five handled, returns null without reading
            // the preferences.
            return null;
        }
    }

    /**
     * Saves a key-value along it's value in the feature config shared preferences; the Object value
     * must be either Integer, String, Boolean, Long or Float.
     *
     * @param key   Key-value to save
     * @param value Value to be saved under a key-value-name
     */
    public void saveFeatureConfig(String key, Object value) {
        SharedPreferences appSharedPrefs = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        // A null value or an unsupported type puts nothing, but the commit below still runs.
        if (value instanceof Integer) {
            prefsEditor.putInt(key, (int) value);
        } else if (value instanceof String) {
            prefsEditor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            prefsEditor.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            prefsEditor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            prefsEditor.putFloat(key, (float) value);
        }
        // commit writes synchronously on the calling thread, so a later getFeatureConfig sees the
        // value at once.
        prefsEditor.commit();
    }

    /**
     * @return The Context set through setCalldoradoContext
     */
    public Context getCalldoradoContext() {
        return calldoradoContext;
    }

    public void setCalldoradoContext(Context calldoradoContext) {
        this.calldoradoContext = calldoradoContext;
    }

    /**
     * Stores the view group used as snackbar container.
     *
     * @param v View that will become the snackbar's container
     */
    public void setSnackBarContainer(ViewGroup v) {
        this.container = v;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onEndCall() {

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onStartCall() {

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onCallEnded() {
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onCallRinging() {
    }

    /**
     * @return The stored contact name, or an empty String
     */
    public String getContactName() {
        // The String default makes getFeatureConfig return a String, so the cast holds unless
        // "contact_name" was stored under another type.
        return (String) getFeatureConfig("contact_name", "");
    }


    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onDestroyView() {

    }

    /**
     * @return An empty LinearLayout
     */
    public LinearLayout getLinearViewGroup() {
        // A new layout is built on every call; nothing is cached or attached.
        return new LinearLayout(getContext());
    }

    /**
     * Returns previously stored phone number
     *
     * @return An String that contains the phone number
     */
    public String getPhoneNumber() {
        return (String) getFeatureConfig("phone_number", "");
    }

    /**
     * @return An empty RelativeLayout
     */
    public RelativeLayout getRelativeViewGroup() {
        return new RelativeLayout(getContext());
    }
}
