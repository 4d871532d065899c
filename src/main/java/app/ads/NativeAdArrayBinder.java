/*
 * A plain holder that its users fill; it has no behaviour of its own, and either field may stay
 * null.
 */
package app.ads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;

/**
 * StartApp native ads shown together, and the context that a tap sends the click with.
 */
public class NativeAdArrayBinder {
    public NativeAdDetails[] ads;
    public Context context;
}
