/*
 * Closes a dialog and then the billing activity with a single click.
 */
package app.billing.listeners;

import android.app.Dialog;
import android.view.View;

import app.inapp.BillingDetailActivity;

public class DismissAndFinishListener implements View.OnClickListener {
    public final BillingDetailActivity billingActivity;
    public final Dialog dialog;

    public DismissAndFinishListener(BillingDetailActivity activity, Dialog dialog) {
        billingActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel rather than dismiss, so any cancel listener on the dialog runs before the
        // activity finishes.
        dialog.cancel();
        billingActivity.finish();
    }
}
