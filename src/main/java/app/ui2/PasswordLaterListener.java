/*
 * Remind-later handler that only cancels the dialog; the ten-call counter was already reset to 0
 * when the prompt was shown.
 */
package app.ui2;

import android.content.DialogInterface;

public class PasswordLaterListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public PasswordLaterListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
