/*
 * Remind-later handler that only cancels the dialog; the seven-call rate counter was already reset
 * when the dialog appeared.
 */
package app.ui2;

import android.content.DialogInterface;

public class RateUsLaterListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public RateUsLaterListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
