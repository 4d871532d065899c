/*
 * On dialog cancel, clears the activity's stored number field through its static setter, so the
 * activity no longer holds the dialog's input view.
 */
package app.ui2;

import android.content.DialogInterface;

public class ContactDialogDismissListener implements DialogInterface.OnCancelListener {

    public final BaseActivity2 activity;

    public ContactDialogDismissListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        BaseActivity2.setNumberField(activity, null);
    }
}
