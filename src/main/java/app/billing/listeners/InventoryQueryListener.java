/*
 * Syncs stored ownership with Google Play after the inventory query that SetupFinishedListener
 * starts. For each ProductStore product whose billingType it recognises, it looks up the productId
 * in the returned inventory. The item counts as owned only if a purchase exists and the activity's
 * isPurchaseValid accepts it. That result is written to the activity's field, to the purchase
 * preferences, and to a static AdSettings flag read back from those preferences. A missing
 * purchase writes false, so a lapsed subscription clears the state stored earlier.
 */
package app.billing.listeners;

import app.Logger;
import app.ads.model.AdSettings;
import app.ads.model.BillingProduct;
import app.ads.model.ProductStore;
import app.inapp.BillingDetailActivity;

import iab.IabResult;
import iab.Inventory;
import iab.Purchase;

import util.IabHelper;

import java.util.ArrayList;

public class InventoryQueryListener implements IabHelper.OnQueryInventoryFinishedListener {
    public final BillingDetailActivity billingActivity;

    public InventoryQueryListener(BillingDetailActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.print ("Query inventory finished.");

        // If the activity no longer holds a helper, the result is ignored and nothing is updated.
        if (BillingDetailActivity.getIabHelper(billingActivity) == null)
            return;

        // Is it a failure?
        if (result.isFailure()) {
            // On failure the stored preferences and AdSettings flags keep whatever values they
            // held before.
            Logger.print("Failed to query inventory: " + result);
            return;
        }

        Logger.print("Query inventory was successful.");

        ArrayList<BillingProduct> products = ProductStore.getInstance().getProducts();

        System.out.println ("ding ming ping 01");
        // A null or empty product list leaves every flag unchanged. Type matching ignores case,
        // unlike the exact switch in PurchaseFinishedListener, and types outside the five handled
        // ones are skipped. If two products share a type, the later one in the list decides the
        // stored value.
        if(products != null && products.size() > 0) {
            for(int i=0;i<products.size();i++) {
                if (products.get(i).billingType.equalsIgnoreCase("pro"))
                {
                    Purchase premiumPurchase = inventory.getPurchase(products.get(i).productId);
                    // Example: products [pro "p1", monthly "m1"] with only m1 validly owned give
                    // proPurchased false and fullAdsFlag false, then monthlySubscribed true and
                    // exitFullAdsFlag true.
                    billingActivity.proPurchased =  (premiumPurchase != null && billingActivity.isPurchaseValid(premiumPurchase));
                    Logger.print("User is " + (billingActivity.proPurchased ? "PREMIUM" : "NOT PREMIUM"));
                    BillingDetailActivity.getPurchasePrefs(billingActivity).setProPurchased(billingActivity.proPurchased);
                    // The AdSettings flag takes the value just saved, read back from the
                    // preferences rather than from the activity field.
                    AdSettings.fullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isProPurchased();
                    System.out.println ("ding ming ping 02 " +BillingDetailActivity.getPurchasePrefs(billingActivity).isProPurchased());
                } else if (products.get(i).billingType.equalsIgnoreCase("weekly")) {
                    System.out.println ("ding ming ping 03");
                    Purchase purchase = inventory.getPurchase(products.get(i).productId);
                    // The remaining types follow the same pattern with their own fields: weekly
                    // sets launchFullAdsFlag, monthly exitFullAdsFlag, halfYear nativeMediumFlag,
                    // and yearly nativeLargeFlag.
                    billingActivity.weeklySubscribed = (purchase != null && billingActivity.isPurchaseValid(purchase));
                    BillingDetailActivity.getPurchasePrefs(billingActivity).setWeeklySubscribed(billingActivity.weeklySubscribed);
                    AdSettings.launchFullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isWeeklySubscribed();
                    System.out.println ("ding ming ping 03 " +BillingDetailActivity.getPurchasePrefs(billingActivity).isWeeklySubscribed());
                } else if (products.get(i).billingType.equalsIgnoreCase("monthly")) {
                    Purchase purchase = inventory.getPurchase(products.get(i).productId);
                    billingActivity.monthlySubscribed = (purchase != null && billingActivity.isPurchaseValid(purchase));
                    BillingDetailActivity.getPurchasePrefs(billingActivity).setMonthlySubscribed(billingActivity.monthlySubscribed);
                    AdSettings.exitFullAdsFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isMonthlySubscribed();
                    System.out.println ("ding ming ping 04 " +BillingDetailActivity.getPurchasePrefs(billingActivity).isMonthlySubscribed());
                } else if (products.get(i).billingType.equalsIgnoreCase("halfYear")) {
                    Purchase purchase = inventory.getPurchase(products.get(i).productId);
                    billingActivity.halfYearSubscribed = (purchase != null && billingActivity.isPurchaseValid(purchase));
                    BillingDetailActivity.getPurchasePrefs(billingActivity).setHalfYearSubscribed(billingActivity.halfYearSubscribed);
                    AdSettings.nativeMediumFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isHalfYearSubscribed();
                    System.out.println ("ding ming ping 05 " +BillingDetailActivity.getPurchasePrefs(billingActivity).isHalfYearSubscribed());
                } else if (products.get(i).billingType.equalsIgnoreCase("yearly")) {
                    Purchase purchase = inventory.getPurchase(products.get(i).productId);
                    billingActivity.yearlySubscribed = (purchase != null && billingActivity.isPurchaseValid(purchase));
                    BillingDetailActivity.getPurchasePrefs(billingActivity).setYearlySubscribed(billingActivity.yearlySubscribed);
                    AdSettings.nativeLargeFlag = BillingDetailActivity.getPurchasePrefs(billingActivity).isYearlySubscribed();
                    System.out.println ("ding ming ping 06 " +BillingDetailActivity.getPurchasePrefs(billingActivity).isYearlySubscribed());
                }
            }
        }

    }
}
