package com.calldorado.android.ad.adaptor;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the caller-ID module's ad loaders: a loaded ad's view and the network it came from.
 */
public abstract class AdLoader2 {

    /** The loaded ad's view, null before an ad is loaded. */
    public abstract ViewGroup getAdView();

    public View getView() {
        return getAdView();
    }

    public abstract String getProviderName();
}
