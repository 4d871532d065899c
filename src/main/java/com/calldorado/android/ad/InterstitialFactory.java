package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.android.ad.interstitial.InterstitialAd2;
import com.calldorado.data.AdProfileModel;

/**
 * Makes the interstitial of an ad profile's provider (InterstitialAd2 subclass). No provider SDK is part of this
 * build, so there is none to make: null, and the loader tries the next profile.
 */
public class InterstitialFactory {

    private static final String TAG = "InterstitialFactory";

    public static InterstitialAd2 createInterstitial(Context context, AdProfileModel profile, AdLoadListener listener) {
        CalldoradoLogger.debug(TAG, "no interstitial provider for " + profile.getSdkProvider());
        return null;
    }
}
