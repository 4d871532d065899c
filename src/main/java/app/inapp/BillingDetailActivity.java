/*
 * Shows one plan and drives its purchase through IabHelper. onCreate reads the plan from the
 * intent, fills the image and texts, wires each button to a listener class, and then starts
 * billing setup. The setup, inventory and purchase listeners hold this activity and reach its
 * helper and prefs through the static getters. Purchase results come back through
 * onActivityResult, which hands them to the helper first.
 */
package app.inapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.ImageView;

import com.app.autocallrecorder.R;
import com.squareup.picasso.Picasso;

import app.ads.model.BillingProduct;
import app.ads.model.ProductStore;
import app.billing.listeners.BillingHelper;
import app.billing.listeners.BuyButtonListener;
import app.billing.listeners.CloseClickListener;
import app.billing.listeners.DismissAndFinishListener;
import app.billing.listeners.FinishClickListener;
import app.billing.listeners.InventoryQueryListener;
import app.billing.listeners.PremiumButtonListener;
import app.billing.listeners.PurchaseFinishedListener;
import app.billing.listeners.SetupFinishedListener;

import iab.Purchase;

import util.IabHelper;

/**
 * One plan's page, opened from the plan list with the plan in EXTRA_PRODUCT. Billing setup restores
 * the stored purchase states from the inventory; the purchase button buys the plan.
 */
public class BillingDetailActivity extends AppCompatActivity {
    public static final String EXTRA_PRODUCT = "PARAM_BILLING_PRODUCT";

    public BillingProduct product;
    public IabHelper iabHelper;
    public BillingHelper purchasePrefs;
    public boolean proPurchased, weeklySubscribed, monthlySubscribed, halfYearSubscribed, yearlySubscribed;

    /**
     * Built during field initialization, before onCreate runs, so they exist by the time a
     * purchase calls back; each keeps a reference to this activity.
     */
    public IabHelper.OnQueryInventoryFinishedListener inventoryFinishedListener = new InventoryQueryListener(this);
    public IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);

    /**
     * Lets the listener classes reach the helper; iabHelper stays null until onCreate reaches the
     * setup step.
     */
    public static IabHelper getIabHelper(BillingDetailActivity activity) {
        return activity.iabHelper;
    }

    public static BillingHelper getPurchasePrefs(BillingDetailActivity activity) {
        return activity.purchasePrefs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_detail_layout);
        purchasePrefs = new BillingHelper(this);
        // The plan must be in the intent, because the lines below read its fields with no null
        // check.
        product = (BillingProduct) getIntent().getSerializableExtra(EXTRA_PRODUCT);

        Picasso.with(this).load(product.details_src).into((ImageView) findViewById(R.id.details_src));
        ((TextView) findViewById(R.id.details_description)).setText(product.details_description);
        ((TextView) findViewById(R.id.btn_text)).setText(product.buttonText);
        ((TextView) findViewById(R.id.btn_subtext)).setText(product.buttonSubText);

        findViewById(R.id.layoutPurchase).setOnClickListener(new BuyButtonListener(this, product));
        findViewById(R.id.btn_getPro).setOnClickListener(new PremiumButtonListener(this));
        findViewById(R.id.btn_cross).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.tv_other_plans).setOnClickListener(new FinishClickListener(this));

        // Setup is started last, after the views and listeners exist, because its listener works
        // on this activity once billing answers.
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new SetupFinishedListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper takes the result of its own purchase flow. Any other request, or a result
        // that arrives while the helper is still null, goes to the default handling.
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A purchase counts only when it carries the developer payload that the app sent with it:
     * BuyButtonListener sends an empty one with each purchase.
     */
    public boolean isPurchaseValid(Purchase purchase) {
        return "".equals(purchase.getDeveloperPayload());
    }

    /** "Get pro": buys the one-time pro plan, whichever plan the page shows. */
    public static void handlePremiumClick(BillingDetailActivity activity) {
        // Scans the shared product list in order and buys the first plan whose billingType is
        // "pro", ignoring case. If none matches, the click does nothing. The listener is called
        // with a null view, so it must not use its argument.
        for (BillingProduct product : ProductStore.getInstance().getProducts()) {
            if (product.billingType.equalsIgnoreCase("pro")) {
                new BuyButtonListener(activity, product).onClick(null);
                return;
            }
        }
    }

    /** Thanks the user; the dialog's button closes the page. */
    public static void onPurchaseSuccess(BillingDetailActivity activity) {
        // The button gets a null listener here and its real one after show(), because getButton
        // returns the button only once the dialog is shown. The later listener dismisses the
        // dialog and finishes the page.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.billing_thanks)
                .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DismissAndFinishListener(activity, dialog));
    }
}
