package com.calldorado.android.ad.interstitial;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Interstitial loader list is a simple class that extends an arraylist,
 * but adds a function that allows you to get a zone easily
 */
public final class InterstitialLoaderList extends ArrayList<InterstitialSerialLoader> {

    /**
     * When several loaders share a zone, the last one wins. An empty or null zone returns null
     * without searching.
     */
    public final InterstitialSerialLoader getLoader(String zone) {
        InterstitialSerialLoader interstitialSerialLoader = null;
        if (!TextUtils.isEmpty(zone)) {
            for (InterstitialSerialLoader iterator : this) {
                if (zone.equals(iterator.getZone())) {
                    interstitialSerialLoader = iterator;
                }
            }
        }
        return interstitialSerialLoader;
    }
}
