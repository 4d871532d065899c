package app.inapp;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.billing.listeners.BillingClickListener;
import app.billing.listeners.BillingHelper;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ads.model.AdSettings;
import app.ads.model.BillingProduct;
import app.ads.model.ProductStore;

import java.util.ArrayList;

/**
 * Shows one card per billing product, keyed on billingType, and highlights a single card according
 * to the first ad flag that is set in AdSettings.
 */
public class BillingListActivity extends AppCompatActivity {


    public FrameLayout freeContainer, proContainer, weeklyContainer, monthlyContainer, halfYearlyContainer, yearlyContainer;
    public BillingHelper billingHelper;
    public ArrayList<BillingProduct> products;

    public RelativeLayout rlFree, rlPro, rlWeekly, rlMonthly, rlHalfYearly, rlYearly;

    public Button btn_pro, btn_weekly, btn_monthly, btn_yearly, btn_halfyearly;

    // Returns the products shown by the given activity.
    public static ArrayList productsOf(BillingListActivity activity) {
        // Null until onCreate has run on this activity.
        return activity.products;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below relies on this layout. A missing id gives null and fails at the
        // first call on it, and a view of another type fails the cast.
        setContentView(LayoutIds.billing_list_layout);

        billingHelper = new BillingHelper(this);
        // The cards are filled once from this list. Nothing in this class refreshes them if the
        // store changes later.
        products = ProductStore.getInstance().getProducts();

        freeContainer = (FrameLayout) findViewById(ResourceIds.parentFree);
        proContainer = (FrameLayout) findViewById(ResourceIds.parentPro);
        weeklyContainer = (FrameLayout) findViewById(ResourceIds.parentweekly);
        monthlyContainer = (FrameLayout) findViewById(ResourceIds.parentMonthly);
        halfYearlyContainer = (FrameLayout) findViewById(ResourceIds.parentHalfYear);
        yearlyContainer = (FrameLayout) findViewById(ResourceIds.parentYearly);

        rlFree = (RelativeLayout) findViewById(ResourceIds.rl_parentFree);
        rlPro = (RelativeLayout) findViewById(ResourceIds.rl_parentPro);
        rlWeekly = (RelativeLayout) findViewById(ResourceIds.rl_parentweekly);
        rlMonthly = (RelativeLayout) findViewById(ResourceIds.rl_parentMonthly);
        rlHalfYearly = (RelativeLayout) findViewById(ResourceIds.rl_parentHalfYear);
        rlYearly = (RelativeLayout) findViewById(ResourceIds.rl_parentYearly);


        btn_pro = (Button) findViewById(ResourceIds.btn_pro);
        btn_weekly = (Button) findViewById(ResourceIds.btn_weekly);
        btn_monthly = (Button) findViewById(ResourceIds.btn_monthly);
        btn_yearly = (Button) findViewById(ResourceIds.btn_yearly);
        btn_halfyearly = (Button) findViewById(ResourceIds.btn_halfyearly);

        // clickListener is a field initializer, so it is already set when onCreate runs, even
        // though it is declared below. One listener serves all five buttons and six containers.
        btn_pro.setOnClickListener(clickListener);
        btn_weekly.setOnClickListener(clickListener);
        btn_monthly.setOnClickListener(clickListener);
        btn_yearly.setOnClickListener(clickListener);
        btn_halfyearly.setOnClickListener(clickListener);

        freeContainer.setOnClickListener(clickListener);
        weeklyContainer.setOnClickListener(clickListener);
        monthlyContainer.setOnClickListener(clickListener);
        proContainer.setOnClickListener(clickListener);
        halfYearlyContainer.setOnClickListener(clickListener);
        yearlyContainer.setOnClickListener(clickListener);


        // The flags are checked in this order, and only the first true one counts. Taking the
        // cards as free, weekly, monthly, halfYearly, yearly, pro, the chosen card gets
        // corner_color and every card before it is greyed. Cards after it keep the layout
        // background. For example, nativeMediumFlag greys free, weekly and monthly, highlights
        // halfYearly, and leaves yearly and pro untouched.
        if (AdSettings.fullAdsFlag) {
            rlWeekly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlMonthly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlHalfYearly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlYearly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlFree.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlPro.setBackgroundResource(DrawableIds.corner_color);
        } else if (AdSettings.nativeLargeFlag) {
            rlWeekly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlMonthly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlHalfYearly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlFree.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlYearly.setBackgroundResource(DrawableIds.corner_color);
        } else if (AdSettings.nativeMediumFlag) {
            rlWeekly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlMonthly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlFree.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlHalfYearly.setBackgroundResource(DrawableIds.corner_color);
        } else if (AdSettings.exitFullAdsFlag) {
            rlWeekly.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlFree.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
            rlMonthly.setBackgroundResource(DrawableIds.corner_color);
        } else if (AdSettings.launchFullAdsFlag) {
            rlWeekly.setBackgroundResource(DrawableIds.corner_color);
            rlFree.setBackgroundColor(getResources().getColor(ColorIds.color_disable));
        } else {
            rlFree.setBackgroundResource(DrawableIds.corner_color);
        }


        // billingType must be non-null. It is compared case-insensitively, and any type not listed
        // below is skipped. Two products of the same type write into the same views, so the later
        // one wins. Containers and offer images are only ever made visible here, so a card with no
        // product keeps the visibility set in the layout.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).billingType.equalsIgnoreCase("pro")) {
                proContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_pro);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_pro_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_pro_subtitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_price_pro);
                ImageView offerView = (ImageView) findViewById(ResourceIds.iv_offer_pro);

                Picasso.with(this)
                        .load(products.get(i).featureSrc)
                        .into(image);

                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);
                // The price is parsed as HTML, so markup in productPrice is rendered rather than
                // shown as text.
                tv_price.setText(Html.fromHtml(products.get(i).productPrice));

                // The offer badge is shown whenever the status is set, even when there is no image
                // to load into it.
                if (products.get(i).productOfferStatus) {
                    offerView.setVisibility(View.VISIBLE);
                    // A null or empty source skips loading, and the badge keeps whatever image the
                    // layout gives it.
                    if (products.get(i).productOfferSrc != null && !products.get(i).productOfferSrc.equalsIgnoreCase("")) {
                        Picasso.with(this)
                                .load(products.get(i).productOfferSrc)
                                .into(offerView);
                    }
                }
            } else if (products.get(i).billingType.equalsIgnoreCase("weekly")) {
                weeklyContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_weekly);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_weekly_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_weekly_subtitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_weekly_price);
                ImageView offerView = (ImageView) findViewById(ResourceIds.iv_offer_weekly);

                Picasso.with(this)
                        .load(products.get(i).featureSrc)
                        .into(image);

                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);
                tv_price.setText(Html.fromHtml(products.get(i).productPrice));

                if (products.get(i).productOfferStatus) {
                    offerView.setVisibility(View.VISIBLE);
                    if (products.get(i).productOfferSrc != null && !products.get(i).productOfferSrc.equalsIgnoreCase("")) {
                        Picasso.with(this)
                                .load(products.get(i).productOfferSrc)
                                .into(offerView);
                    }

                }
            } else if (products.get(i).billingType.equalsIgnoreCase("monthly")) {
                monthlyContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_monthly);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_monthly_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_monthly_subTitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_monthly_price);
                ImageView offerView = (ImageView) findViewById(ResourceIds.iv_offer_monthly);

                Picasso.with(this)
                        .load(products.get(i).featureSrc)
                        .into(image);
                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);
                tv_price.setText(Html.fromHtml(products.get(i).productPrice));
                if (products.get(i).productOfferStatus) {
                    offerView.setVisibility(View.VISIBLE);
                    if (products.get(i).productOfferSrc != null && !products.get(i).productOfferSrc.equalsIgnoreCase("")) {
                        Picasso.with(this)
                                .load(products.get(i).productOfferSrc)
                                .into(offerView);
                    }

                }
            } else if (products.get(i).billingType.equalsIgnoreCase("halfYear")) {
                halfYearlyContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_halfYear);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_halfYear_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_halfYear_subTitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_halfYear_price);
                ImageView offerView = (ImageView) findViewById(ResourceIds.iv_offer_halfYear);

                Picasso.with(this)
                        .load(products.get(i).featureSrc)
                        .into(image);
                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);
                tv_price.setText(Html.fromHtml(products.get(i).productPrice));
                if (products.get(i).productOfferStatus) {
                    offerView.setVisibility(View.VISIBLE);
                    if (products.get(i).productOfferSrc != null && !products.get(i).productOfferSrc.equalsIgnoreCase("")) {
                        Picasso.with(this)
                                .load(products.get(i).productOfferSrc)
                                .into(offerView);
                    }
                }
            } else if (products.get(i).billingType.equalsIgnoreCase("yearly")) {
                yearlyContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_Year);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_Year_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_Year_subTitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_Year_price);
                Picasso.with(this)
                        .load(products.get(i).featureSrc)
                        .into(image);
                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);
                tv_price.setText(Html.fromHtml(products.get(i).productPrice));
                ImageView offerView = (ImageView) findViewById(ResourceIds.iv_offer_Year);

                if (products.get(i).productOfferStatus) {
                    offerView.setVisibility(View.VISIBLE);
                    if (products.get(i).productOfferSrc != null && !products.get(i).productOfferSrc.equalsIgnoreCase("")) {
                        Picasso.with(this)
                                .load(products.get(i).productOfferSrc)
                                .into(offerView);
                    }
                }
            } else if (products.get(i).billingType.equalsIgnoreCase("free")) {
                freeContainer.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) findViewById(ResourceIds.iv_free);
                TextView tv_title = (TextView) findViewById(ResourceIds.tv_free_title);
                TextView tv_sub_Title = (TextView) findViewById(ResourceIds.tv_free_subtitle);
                TextView tv_price = (TextView) findViewById(ResourceIds.tv_price_free);
                Picasso.with(this).load(products.get(i).featureSrc).into(image);
                tv_title.setText(products.get(i).productOfferText);
                tv_sub_Title.setText(products.get(i).productOfferSubText);

                tv_price.setText(Html.fromHtml(products.get(i).productPrice));
            }
        }
    }

    /**
     * Created during construction, before onCreate, so the wiring in onCreate never sees null.
     */
    public View.OnClickListener clickListener = new BillingClickListener(this);
}
