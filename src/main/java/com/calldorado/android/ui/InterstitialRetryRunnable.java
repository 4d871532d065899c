/*
 * Checks once a second whether a BaseActivity's interstitial has loaded, giving up after the
 * activity's maxRetries attempts. Each run reads the activity's shared flags. A failed flag stops
 * at once. An unloaded ad with retries left bumps retryCount and schedules a fresh runnable. An
 * unloaded ad with none left records a timeout in client config, hides the loading overlay and
 * sets interstitialFailed. A loaded ad only logs.
 */
package com.calldorado.android.ui;

import android.os.Handler;
import android.view.View;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

public final class InterstitialRetryRunnable implements Runnable {
    public final BaseActivity baseActivity;
    public final CalldoradoApplication application;

    public InterstitialRetryRunnable(BaseActivity baseActivity, CalldoradoApplication application) {
        this.baseActivity = baseActivity;
        this.application = application;
    }

    @Override
    public final void run() {
        if (this.baseActivity.interstitialFailed) {
            CalldoradoLogger.debug(BaseActivity.getTag(), "interstitial timed out");
        } else {
            CalldoradoLogger.debug(BaseActivity.getTag(), "Loaded = " + this.baseActivity.interstitialLoaded);
            // Example: maxRetries 3 gives retries at counts 0, 1 and 2, so the fourth run, about 3
            // seconds after the first, takes the timeout branch.
            if (!this.baseActivity.interstitialLoaded && BaseActivity.getRetryCount(this.baseActivity) < BaseActivity.getMaxRetries(this.baseActivity)) {
                BaseActivity.incrementRetryCount(this.baseActivity);
                new Handler().postDelayed(new InterstitialRetryRunnable(this.baseActivity, CalldoradoApplication.getInstance(this.baseActivity)), 1000);
                CalldoradoLogger.debug(BaseActivity.getTag(), "Not loaded. Trying again as the " + BaseActivity.getRetryCount(this.baseActivity) + " time out of " + BaseActivity.getMaxRetries(this.baseActivity));
            } else if (!this.baseActivity.interstitialLoaded) {
                this.application.getClientConfig().setInterstitialTimeouts(this.application.getClientConfig().getInterstitialTimeouts() + 1);
                // loadingLayout must be non-null here.
                this.baseActivity.loadingLayout.setVisibility(View.GONE);
                // Setting this flag makes any later run, and later showInterstitial calls, stop
                // without retrying.
                this.baseActivity.interstitialFailed = true;
                CalldoradoLogger.warn(BaseActivity.getTag(), "Interstitial timed out, removing loadscreen");
            } else {
                CalldoradoLogger.debug(BaseActivity.getTag(), "Interstitial loaded");
            }
        }
    }
}
