/*
 * Ends the billing activity on click, the same as CloseClickListener, without touching dialogs or
 * purchase state.
 */
package app.billing.listeners;

import android.view.View;

import app.inapp.BillingDetailActivity;

public class FinishClickListener implements View.OnClickListener {
    public final BillingDetailActivity billingActivity;

    public FinishClickListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        billingActivity.finish();
    }
}
