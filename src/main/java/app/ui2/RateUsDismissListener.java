/*
 * Runs the password check whenever the rate dialog is dismissed, whichever button or back action
 * closed it.
 */
package app.ui2;

import android.content.DialogInterface;

public class RateUsDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public RateUsDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BaseActivity.checkPasswordPrompt(activity);
    }
}
