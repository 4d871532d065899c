/*
 * Base for native ads that only stores the context it is given, in a public mutable field that
 * subclasses read directly.
 */
package com.calldorado.android.ad;

import android.content.Context;

/**
 * Base of the module's native ads: the context the ad is shown in.
 */
public abstract class AbstractNativeAd {

    public Context context;

    public AbstractNativeAd(Context context) {
        this.context = context;
    }
}
