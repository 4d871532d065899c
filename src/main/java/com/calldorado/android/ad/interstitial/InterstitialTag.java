package com.calldorado.android.ad.interstitial;

/**
 * Marker interface for interstitials.
 */
public interface InterstitialTag {
}
