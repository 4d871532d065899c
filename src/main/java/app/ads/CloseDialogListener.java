/*
 * Button handler for an ad dialog; clicking closes that dialog through dismiss and starts no ad or
 * restart.
 */
package app.ads;

import android.content.DialogInterface;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public CloseDialogListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
