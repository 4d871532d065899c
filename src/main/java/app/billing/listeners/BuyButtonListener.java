/*
 * Starts a Google Play purchase for the one product it was built with when its view is clicked. A
 * billingType of "pro", in any letter case, launches a one-time purchase. Every other type is
 * treated as a subscription and is checked for device support first. Both paths hand the outcome
 * to the activity's purchaseFinishedListener.
 */
package app.billing.listeners;

import android.view.View;

import app.ads.model.BillingProduct;
import app.inapp.BillingDetailActivity;

import util.IabHelper;

public class BuyButtonListener implements View.OnClickListener {
    public final BillingDetailActivity billingActivity;
    public final BillingProduct product;

    public BuyButtonListener(BillingDetailActivity activity, BillingProduct product) {
        billingActivity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View arg0) {

        if (product.billingType.equalsIgnoreCase("pro")) {

            try {
                BillingDetailActivity.getIabHelper(billingActivity).launchPurchaseFlow(billingActivity, product.productId, 74, billingActivity.purchaseFinishedListener, "");
            }
            catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }

        } else {
            // Without subscription support the click ends here with only a console message, and no
            // purchase listener is called.
            if (!BillingDetailActivity.getIabHelper(billingActivity).subscriptionsSupported()) {
                System.out.println("Subscriptions not supported on your device yet. Sorry!");
                return;
            }

            System.out.println("Launching purchase flow for monthly subscription.");
            String payload = "";

            try {
                BillingDetailActivity.getIabHelper(billingActivity).launchPurchaseFlow(billingActivity, product.productId, "subs", null, 74, billingActivity.purchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }
}
