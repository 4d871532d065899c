/*
 * Bridges the opt-in page's JavaScript to the DynamicOptIn activity; each method marked
 * @JavascriptInterface can be called from the page. These calls arrive on a WebView background
 * thread, so work that shows UI or asks for permissions is posted with runOnUiThread.
 * getDeviceInfo, eulaDecision and blockBack call the activity directly.
 */
package com.calldorado.permissions;

import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;

/**
 * What the opt-in page may call as "Android": the device's details, the terms' answer, the
 * permission request, native dialogs and the end of the opt-in. Results go back to the page through
 * its permissionCallback(permission, code) and dialogResponse(accepted) functions.
 */
public class OptinJsInterface {

    private final DynamicOptIn activity;

    public OptinJsInterface(DynamicOptIn activity) {
        this.activity = activity;
    }

    /** The query string of the device's language, SDK levels, module version, new user and screen size. */
    @JavascriptInterface
    public String getDeviceInfo() {
        return activity.getDeviceInfo();
    }

    @JavascriptInterface
    public void eulaDecision(boolean accepted) {
        activity.onEulaDecision(accepted);
    }

    /** Asks the system for the comma-separated permissions; the answers reach the page one by one. */
    @JavascriptInterface
    public void requestPermissions(final String permissions) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Splits on commas without trimming, so "a, b" passes " b" with its leading space;
                // request code 0 comes back in the activity's permission result.
                ActivityCompat.requestPermissions(activity, permissions.split(","), 0);
            }
        });
    }

    /** A native yes/no dialog; the page hears the answer in dialogResponse. */
    @JavascriptInterface
    public void showDialog(final String message, final String yes, final String no) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton(yes, new DialogYesListener(activity))
                        .setNegativeButton(no, new DialogNoListener(activity)).show();
            }
        });
    }

    /** A full-screen text, such as the terms. */
    @JavascriptInterface
    public void showText(String text) {
        activity.runOnUiThread(new ShowTextDialogRunnable(activity, text));
    }

    /** Ignores the back key for the given time from now. */
    @JavascriptInterface
    public void blockBack(int millis) {
        // Stores the window length and stamps the current time as the last back press, so the
        // window is measured from this call.
        activity.setBackBlockMillis(millis);
        activity.setLastBackPressTime(System.currentTimeMillis());
    }

    @JavascriptInterface
    public void completeOptIn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted like the other screen work rather than run on the bridge thread.
                activity.completeOptIn();
            }
        });
    }
}
