/*
 * Handles the result of a purchase flow and records the new entitlement. It first checks three
 * things: the helper is still present, the result is not a failure, and the purchase exists and
 * passes isPurchaseValid. It then finds every ProductStore product whose productId equals the
 * purchased SKU. By that product's billingType, it marks the matching entitlement true on the
 * activity, saves it to the purchase preferences, copies it into an AdSettings flag and calls
 * onPurchaseSuccess. Flags are only ever set to true here; in the shown code, false is written
 * only by InventoryQueryListener.
 */
package app.billing.listeners;

import app.ads.model.AdSettings;
import app.ads.model.BillingProduct;
import app.ads.model.ProductStore;
import app.inapp.BillingDetailActivity;

import iab.IabResult;
import iab.Purchase;

import java.util.ArrayList;

import util.IabHelper;

public class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    public final BillingDetailActivity billingActivity;

    public PurchaseFinishedListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        System.out.println("inside iab purchase finish 01");
        // Without a helper the result is dropped: no flag changes and onPurchaseSuccess is not
        // called.
        if (BillingDetailActivity.getIabHelper(billingActivity) == null)
            return;

        if (result.isFailure()) {
            System.out.println("Error purchasing: " + result);
            return;
        }

        // A purchase that fails isPurchaseValid is treated like a failed one, and nothing is saved
        // even though the result reported success.
        if (purchase == null || !billingActivity.isPurchaseValid(purchase)) {
            System.out.println("Error purchasing. Purchase verification failed.");
            return;
        }

        System.out.println("purchase successful");

        ArrayList<BillingProduct> products = ProductStore.getInstance().getProducts();

        // SKU and productId must match exactly, including case. The loop does not stop at the
        // first match, so each product sharing that productId gets handled and onPurchaseSuccess
        // runs once per match.
        for (BillingProduct product : products ) {
            if (purchase.getSku().equals(product.productId)) {
                // The String switch is case-sensitive: a billingType of "Pro" reaches default
                // here, although InventoryQueryListener would treat it as "pro".
                switch (product.billingType) {
                    case "pro":
                        System.out.println("Thank you for upgrading to premium!");
                        billingActivity.proPurchased = true;
                        BillingDetailActivity.getPurchasePrefs(billingActivity).setProPurchased(billingActivity.proPurchased);
                        // Example: buying the "pro" product sets proPurchased true and saves it,
                        // then fullAdsFlag reads true back from the preferences before
                        // onPurchaseSuccess runs.
                        AdSettings.fullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isProPurchased();
                        System.out.println ("INAPP CHECKS HANDLER 02 " +billingActivity.proPurchased + " " +AdSettings.fullAdsFlag);
                        BillingDetailActivity.onPurchaseSuccess(billingActivity);
                        break;

                    case "weekly":
                        System.out.println("Thank you for upgrading to weekly premium membership");
                        billingActivity.weeklySubscribed = true;
                        BillingDetailActivity.getPurchasePrefs(billingActivity).setWeeklySubscribed(billingActivity.weeklySubscribed);
                        AdSettings.launchFullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isWeeklySubscribed();
                        System.out.println ("INAPP CHECKS HANDLER 04 " +billingActivity.weeklySubscribed + " " +AdSettings.launchFullAdsFlag);
                        BillingDetailActivity.onPurchaseSuccess(billingActivity);
                        break;

                    case "monthly":
                        System.out.println("Thank you for upgrading to monthly premium membership");
                        billingActivity.monthlySubscribed = true;
                        BillingDetailActivity.getPurchasePrefs(billingActivity).setMonthlySubscribed(billingActivity.monthlySubscribed);
                        AdSettings.exitFullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isMonthlySubscribed();
                        System.out.println ("INAPP CHECKS HANDLER 05 " +billingActivity.monthlySubscribed + " " +AdSettings.exitFullAdsFlag);
                        BillingDetailActivity.onPurchaseSuccess(billingActivity);
                        break;

                    case "halfYear":
                        System.out.println("Thank you for upgrading to premium!");
                        billingActivity.halfYearSubscribed = true;
                        BillingDetailActivity.getPurchasePrefs(billingActivity).setHalfYearSubscribed(billingActivity.halfYearSubscribed);
                        AdSettings.nativeMediumFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isHalfYearSubscribed();
                        System.out.println ("INAPP CHECKS HANDLER 06 " +billingActivity.halfYearSubscribed + " " +AdSettings.nativeMediumFlag);
                        BillingDetailActivity.onPurchaseSuccess(billingActivity);
                        break;

                    case "yearly":
                        System.out.println("Thank you for upgrading to premium!");
                        billingActivity.yearlySubscribed = true;
                        BillingDetailActivity.getPurchasePrefs(billingActivity).setYearlySubscribed(billingActivity.yearlySubscribed);
                        AdSettings.nativeLargeFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isYearlySubscribed();
                        System.out.println ("INAPP CHECKS HANDLER 07 " +billingActivity.yearlySubscribed + " " +AdSettings.nativeLargeFlag);
                        BillingDetailActivity.onPurchaseSuccess(billingActivity);
                        break;


                        // Unknown billing types only log: no entitlement flag is set and
                        // onPurchaseSuccess is not called.
                        default:
                            System.out.println ("INAPP CHECKIS HANDLER dafault case");
                            break;
                }
            }
        }
    }
}
