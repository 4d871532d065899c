/*
 * Forwards any click on the bound view to the first ad in the binder's ads array, using the
 * binder's context.
 */
package app.ads;

import android.view.View;

public class NativeAdArrayClickListener implements View.OnClickListener {
    public final NativeAdArrayBinder binder;

    public NativeAdArrayClickListener(NativeAdArrayBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.ads[0].sendClick(binder.context);
    }
}
