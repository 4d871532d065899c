/*
 * Dialog button handler: a click dismisses the dialog that raised it and does nothing else,
 * leaving the ad flow untouched.
 */
package app.ads;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public CancelDialogListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
