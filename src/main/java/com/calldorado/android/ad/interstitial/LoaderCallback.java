package com.calldorado.android.ad.interstitial;

/**
 * Used to notify when loading an interstitial has finished
 */
public interface LoaderCallback {

    /**
     * onLoadSuccess follows the first profile that loads; onLoadFailed comes after every profile
     * has failed.
     */
    void onLoadSuccess();
    void onLoadFailed();
}
