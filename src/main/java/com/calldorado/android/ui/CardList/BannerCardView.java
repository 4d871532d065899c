/*
 * Builds, entirely in code, a fixed-height banner row. An image sits at the left and an outlined
 * install button at the right, with a small sponsored label just above the button. Between them is
 * a column holding a title, a one-line description and a display-only star rating, and a divider
 * strip runs along the bottom. The whole view tree is created once by init, which the constructor
 * calls, and every colour, the row height and the divider size are read from XMLAttributes.
 * Callers fill in content afterwards through the public fields or their matching getters, while
 * the static createButtonBackground supplies the button's outlined shape.
 */
package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.CustomRatingBar;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.ViewUtils;

/**
 * Displays a card with banner with install button in the right side, ratingbar and header text.
 */
public class BannerCardView extends FrameLayout {

    public ImageView bannerImageView;
    public TextView sponsoredTextView;
    public Button installButton;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public CustomRatingBar ratingBar;

    /**
     * The layout is built here by init, so every public field is set before a caller can reach the
     * view.
     */
    public BannerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Children are created in a fixed order: the image and the button come first because the
     * sponsored label and the middle column are positioned against their IDs. Calling this again
     * would add a second set of children, since nothing removes the existing ones.
     */
    public final void init(Context context) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        RelativeLayout container = new RelativeLayout(context);

        // The height is fixed rather than wrap-content: the configured banner height in dp is
        // converted to pixels, and the middle column's MATCH_PARENT height resolves to this value.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(XMLAttributes.getInstance(context).getBannerCardHeight(), context)));
        int padding = ViewUtils.dpToPx(15, context.getApplicationContext());
        // Only left and right padding, 15dp each; top and bottom stay zero so vertical centring
        // uses the full height.
        container.setPadding(padding,0, padding, 0);



        //Banner imageView
        bannerImageView = new ImageView(context);
        // An ID is required because the middle column uses RIGHT_OF with this view's getId(), and
        // the rule needs a real ID to find its anchor.
        ViewUtils.assignViewId(bannerImageView);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.CENTER_VERTICAL);

        bannerImageView.setLayoutParams(lparams);
        container.addView(bannerImageView);


        //install button
        installButton = new Button(context);
        ViewUtils.assignViewId(installButton);
        //remove default button minimum size
        installButton.setMinimumWidth(0);
        installButton.setMinimumHeight(0);
        installButton.setMinWidth(0);
        installButton.setMinHeight(0);
        // setAllCaps exists only from API 14, so older devices keep whatever capitalisation the
        // theme gives.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            installButton.setAllCaps(false);
        }

        installButton.setGravity(Gravity.CENTER);

        installButton.setTextColor(XMLAttributes.getInstance(context.getApplicationContext()).getBannerButtonTextColor());
        // Text sizes in this view use DIP, not SP, so they do not follow the user's font-scale
        // setting.
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        int horizontal = ViewUtils.dpToPx(12, getContext());
        int vertical = ViewUtils.dpToPx(3, getContext());
        // 12dp horizontal and 3dp vertical padding; with the zero minimums, the button's size
        // follows its text.
        installButton.setPadding(horizontal,vertical,horizontal,vertical);

        // setBackground needs API 16, so older levels fall back to setBackgroundDrawable; each
        // branch builds a fresh drawable from createButtonBackground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(createButtonBackground(context));
        }else{
            installButton.setBackgroundDrawable(createButtonBackground(context));
        }

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centred, so the button sits at mid-height on the right
        // edge.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        installButton.setLayoutParams(buttonLayoutParams);
        container.addView(installButton);


        //sponsored textView
        sponsoredTextView = new TextView(context);
        sponsoredTextView.setTextColor(XMLAttributes.getInstance(context).getSponsoredTextColor());
        sponsoredTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        RelativeLayout.LayoutParams sponsoredLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ABOVE places the label directly over the button, right-aligned, with a 5dp gap below it;
        // because the button is centred, the label sits just above the midline. This rule relies
        // on installButton already having its ID.
        sponsoredLayoutParams.addRule(RelativeLayout.ABOVE, installButton.getId());
        sponsoredLayoutParams.setMargins(0,0,0, ViewUtils.dpToPx(5,context));
        sponsoredTextView.setLayoutParams(sponsoredLayoutParams);


        container.addView(sponsoredTextView);



        //actionLayout with title, description and rating bar
        LinearLayout actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.VERTICAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);


        RelativeLayout.LayoutParams actionLayoutParams =new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The column fills the space between the image and the button, with 10dp margins on each
        // side. Its MATCH_PARENT height plus CENTER_VERTICAL gravity centres the three children
        // within the row's fixed height.
        actionLayoutParams.addRule(RelativeLayout.RIGHT_OF, bannerImageView.getId());
        actionLayoutParams.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        actionLayoutParams.setMargins(ViewUtils.dpToPx(10, context), 0, ViewUtils.dpToPx(10, context), 0);

        actionLayout.setLayoutParams(actionLayoutParams);



        //add titleTextView to actionLayout
        titleTextView = new TextView(context);
        titleTextView.setTextColor(XMLAttributes.getInstance(context).getCardTextColor());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        LinearLayout.LayoutParams textLayoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2dp gap separates the title from the description.
        textLayoutparams.setMargins(0,0,0, ViewUtils.dpToPx(2, context));
        titleTextView.setLayoutParams(textLayoutparams);
        actionLayout.addView(titleTextView);



        //descriptionTextView
        descriptionTextView = new TextView(context);
        descriptionTextView.setTextColor(XMLAttributes.getInstance(context).getBannerDescriptionColor());
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The description is limited to one line and cut with an ellipsis at the end.
        descriptionTextView.setMaxLines(1);
        descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);



        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionTextView.setLayoutParams(descriptionLayoutParams);
        actionLayout.addView(descriptionTextView);

        //ratingBar
        ratingBar = new CustomRatingBar(context);
        LinearLayout.LayoutParams ratingBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingBarLayoutParams.setMargins(0, ViewUtils.dpToPx(3, context), 0, 0);
        ratingBar.setLayoutParams(ratingBarLayoutParams);

        ratingBar.setPadding(ViewUtils.dpToPx(-1, context), 0,0,0);
        ratingBar.setStarPadding(ViewUtils.dpToPx(1, context));


        // One glyph view is rendered twice: first in the on colour for the filled star, then
        // recoloured and rendered again for the empty star. The on render must therefore come
        // before the second setColor.
        SvgFontView starOn = new SvgFontView(context, "\ue907");
        starOn.setColor(XMLAttributes.getInstance(context).getRatingStarOnColor());
        starOn.setSize(12);

        ratingBar.setStarOnResource(ViewUtils.renderSvgFontView(context, starOn));

        starOn.setColor(XMLAttributes.getInstance(context).getRatingStarOffColor());

        ratingBar.setStarOffResource(ViewUtils.renderSvgFontView(context, starOn));


        // The bar only shows a rating, in whole stars; updateStars runs after these settings so
        // the drawn stars reflect them.
        ratingBar.setOnlyForDisplay(true);
        ratingBar.setHalfStars(false);
        ratingBar.updateStars();
        actionLayout.addView(ratingBar);

        //add actionLayout to container with actionLayoutParams
        container.addView(actionLayout);

        //Border of BannerCardView
        View border = new View(getContext());
        FrameLayout.LayoutParams Layoutparams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(XMLAttributes.getInstance(context).getDividerHeight(), getContext()));
        // The divider uses bottom gravity and the configured divider height in dp. It is added
        // after the container so it is drawn over the container's lower edge.
        Layoutparams.gravity = Gravity.BOTTOM;
        border.setLayoutParams(Layoutparams);
        border.setBackgroundColor(XMLAttributes.getInstance(context).getDividerColor());

        //add container and border to BannerCardView
        addView(container);
        addView(border);
    }


    /**
     * Each getter returns the same object as its public field, and all of them are set once the
     * constructor has finished.
     */
    public TextView getBannerSponsoredTextView() {
        return sponsoredTextView;
    }

    public TextView getBannerTitleTextView() {
        return titleTextView;
    }

    public ImageView getBannerImageView() {
        return bannerImageView;
    }

    public Button getBannerInstallButton() {
        return installButton;
    }

    public TextView getBannerDescriptionTextView() {
        return descriptionTextView;
    }

    public CustomRatingBar getBannerRatingBar(){
        return ratingBar;
    }

    /**
     * Makes a new drawable on each call: a transparent fill (colour 0), a 1dp outline in the
     * configured stroke colour and 4dp rounded corners.
     */
    public static Drawable createButtonBackground(Context context) {
        // Create the background drawable
        GradientDrawable drawable = new GradientDrawable();
        // This holds the outline width: 1dp converted to pixels, for example 3px at density 3.
        int borderColor = ViewUtils.dpToPx(1, context);
        drawable.setStroke(borderColor, XMLAttributes.getInstance(context.getApplicationContext()).getBannerButtonStrokeColor());
        drawable.setColor(0);
        drawable.setCornerRadius(ViewUtils.dpToPx(4, context));
        return drawable;
    }
}
