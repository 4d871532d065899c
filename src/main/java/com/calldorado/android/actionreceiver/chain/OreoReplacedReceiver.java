/*
 * Runs UpgradeHelper.upgrade when this app's own package is replaced, but only if both the device
 * SDK level and ViewUtils.getApiLevel are at least 26.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.util.UpgradeHelper;
import com.calldorado.util.ViewUtils;

public class OreoReplacedReceiver extends BroadcastReceiver {

    public static final String TAG = "OreoReplacedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other broadcast is ignored, and this receiver never calls into the handler chain.
        if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {

            if (Build.VERSION.SDK_INT >= 26 && ViewUtils.getApiLevel(context) >= 26) {
                CalldoradoLogger.log(TAG, "Running!");
                UpgradeHelper.upgrade(context, TAG);
            }
        }
    }
}
