/*
 * Forwards a click to the static BillingDetailActivity.handlePremiumClick for the activity it
 * holds, and keeps no state beyond that reference.
 */
package app.billing.listeners;

import android.view.View;

import app.inapp.BillingDetailActivity;

public class PremiumButtonListener implements View.OnClickListener {
    public final BillingDetailActivity billingActivity;

    public PremiumButtonListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        BillingDetailActivity.handlePremiumClick(billingActivity);
    }
}
