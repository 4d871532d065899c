/*
 * Runs the first step of the billing chain. Once IabHelper setup succeeds, it starts an
 * asynchronous inventory query whose result goes to the activity's inventoryFinishedListener. If
 * setup fails, the helper is missing, or an async operation is already in progress, it only logs,
 * so stored purchase flags keep their previous values.
 */
package app.billing.listeners;

import app.Logger;
import app.inapp.BillingDetailActivity;

import iab.IabResult;

import util.IabHelper;

public class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    public final BillingDetailActivity billingActivity;

    public SetupFinishedListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Logger.print("Setup finished.");

        if (!result.isSuccess()) {
            Logger.print("Problem setting up in-app billing: " + result);
            return;
        }

        if (BillingDetailActivity.getIabHelper(billingActivity) == null)
            return;

        Logger.print("Setup successful. Querying inventory.");

        try {
            BillingDetailActivity.getIabHelper(billingActivity).queryInventoryAsync(billingActivity.inventoryFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Logger.print("Exception onTABSetupFinised "+e);
            e.printStackTrace();
        }
    }
}
