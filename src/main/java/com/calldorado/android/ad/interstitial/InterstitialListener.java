/*
 * Callbacks an interstitial sends on error, when shown and when closed.
 */
package com.calldorado.android.ad.interstitial;

public interface InterstitialListener {

    void onInterstitialError(int error);
    void onInterstitialShown();
    void onInterstitialClosed();
}
