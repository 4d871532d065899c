/*
 * Reports a click on the native ad held statically by StartAppAdController, using the binder only
 * for its context.
 */
package app.ads;

import android.view.View;

public class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdBinder binder;

    public NativeAdClickListener(NativeAdBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        StartAppAdController.nativeAd.sendClick(binder.context);
    }
}
