/*
 * Dialog button that shows the main ad: a click forwards the context captured at construction to
 * adsManager.showAd without dismissing the dialog itself.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;

public class ShowAdDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public final Context context;

    public ShowAdDialogListener(AdsManager adsManager, Context context) {
        this.adsManager = adsManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adsManager.showAd(context);
    }
}
