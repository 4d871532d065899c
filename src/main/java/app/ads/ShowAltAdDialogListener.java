/*
 * Dialog button for the alternative ad: a click passes the stored context to adsManager.showAltAd.
 * This handler neither dismisses the dialog nor checks which button fired.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;

public class ShowAltAdDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public final Context context;

    public ShowAltAdDialogListener(AdsManager adsManager, Context context) {
        this.adsManager = adsManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adsManager.showAltAd(context);
    }
}
