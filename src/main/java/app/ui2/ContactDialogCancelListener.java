/*
 * Dialog button handler that only cancels the dialog; cancelling also fires any cancel listener
 * attached to that dialog.
 */
package app.ui2;

import android.content.DialogInterface;

public class ContactDialogCancelListener implements DialogInterface.OnClickListener {

    public final BaseActivity2 activity;

    public ContactDialogCancelListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

}
