/*
 * One listener serves every card and button of the plan list. The view id picks a plan type, and
 * the first product in the activity's list whose billingType matches it, ignoring case, is sent to
 * the detail screen. The free card closes the list, while an unknown id or a type with no product
 * does nothing.
 */
package app.billing.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.model.BillingProduct;
import app.ids.ResourceIds;
import app.inapp.BillingDetailActivity;
import app.inapp.BillingListActivity;

/**
 * The plan list's cards and buy buttons: a paid plan opens its page (BillingDetailActivity); the
 * free card closes the list, leaving the user on the free plan.
 */
public class BillingClickListener implements View.OnClickListener {
    public final BillingListActivity billingActivity;

    public BillingClickListener(BillingListActivity activity) {
        billingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String type;
        // Each plan answers to both its card (parent) and its buy button, so either one opens the
        // same page.
        if (id == ResourceIds.parentFree) {
            billingActivity.finish();
            return;
        } else if (id == ResourceIds.parentPro || id == ResourceIds.btn_pro) {
            type = "pro";
        } else if (id == ResourceIds.parentweekly || id == ResourceIds.btn_weekly) {
            type = "weekly";
        } else if (id == ResourceIds.parentMonthly || id == ResourceIds.btn_monthly) {
            type = "monthly";
        } else if (id == ResourceIds.parentHalfYear || id == ResourceIds.btn_halfyearly) {
            type = "halfYear";
        } else if (id == ResourceIds.parentYearly || id == ResourceIds.btn_yearly) {
            type = "yearly";
        } else {
            return;
        }
        // Example: a tap on btn_monthly sets "monthly", so a product whose billingType is
        // "Monthly" matches; if none matches, the loop ends and nothing opens.
        for (BillingProduct product : billingActivity.products) {
            if (product.billingType.equalsIgnoreCase(type)) {
                Intent intent = new Intent(billingActivity, BillingDetailActivity.class);
                // The product travels as an intent extra, which putExtra accepts only because
                // BillingProduct is Serializable or Parcelable.
                intent.putExtra(BillingDetailActivity.EXTRA_PRODUCT, product);
                billingActivity.startActivity(intent);
                return;
            }
        }
    }
}
