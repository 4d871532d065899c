/*
 * Click handler whose only effect is to dismiss the dialog it is attached to, whichever button
 * index fires it.
 */
package app.ads;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public DismissDialogListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
