/*
 * Closes the billing screen: any click on the attached view finishes the activity it was built
 * with, and no other state changes.
 */
package app.billing.listeners;

import android.view.View;

import app.inapp.BillingDetailActivity;

public class CloseClickListener implements View.OnClickListener {
    public final BillingDetailActivity billingActivity;

    public CloseClickListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        billingActivity.finish();
    }
}
