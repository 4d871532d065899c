// Stand-in for IabHelper of Google's in-app billing v3 sample code (the Play billing service is not rebuilt): setup succeeds, the inventory holds no purchases and every purchase flow ends as cancelled, so the user stays unpaid; only a test's call to setPurchase makes the store hold a paid purchase.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import iab.IabResult;
import iab.Inventory;
import iab.Purchase;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** What the user has paid for in the store, by sku; only tests put anything here. */
    private static final Map<String, Purchase> paid = new HashMap<>();

    public IabHelper(Context context) {
    }

    /**
     * For tests only: the user pays for sku in the store, and the purchase carries developerPayload;
     * a purchase flow for sku then completes with it and the inventory lists it. A null payload
     * takes the purchase back, so that the store again reports none.
     */
    public static void setPurchase(String sku, String developerPayload) {
        if (developerPayload == null) {
            paid.remove(sku);
        } else {
            paid.put(sku, new Purchase(sku, developerPayload));
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Reports success at once, whereas the sample helper first binds to the billing service
        // and reports only once connected.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Runs on the calling thread with no setup check, unlike the sample, which throws
        // IllegalStateException before setup and queries on a background thread.
        Inventory inventory = new Inventory();
        for (Purchase purchase : paid.values()) {
            inventory.addPurchase(purchase);
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
        launchPurchaseFlow(activity, sku, ITEM_TYPE_INAPP, null, requestCode, listener, payload);
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode, OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
        // Opens no store screen; the sample launches one and reports its outcome through
        // handleActivityResult.
        Purchase purchase = paid.get(sku);
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
    }

    /** No purchase screen is ever opened, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
