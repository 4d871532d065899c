/*
 * A plain holder with one public field, set by whoever binds the ad.
 */
package app.ads;

import android.content.Context;

/**
 * The context that a tap on a StartApp native ad sends its click with.
 */
public class NativeAdBinder {
    public Context context;
}
