/*
 * Builds the caller card: a RelativeLayout holding a right-aligned logo container and a horizontal
 * row with a circular caller image beside a vertical column of name (followed by a dots view),
 * number and country texts. The constructor normalises the name and stores every field before
 * calling init, which sizes the view and runs initViews, because initViews reads those fields and
 * the image helper. setWicContactView then switches between an unfolded state (120dp tall,
 * expanded name size, number, country and image visible) and a folded state (wrap-content height,
 * 12dp name, extras hidden). Both states rebuild the logo through setLogoIvDimens and finish with
 * centerText.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.android.ui.wic.dancing_dots.DotsTextView;
import com.calldorado.data.Search;
import com.calldorado.util.ViewUtils;

public class WICContactView extends RelativeLayout {
    public static final String TAG = WICContactView.class.getSimpleName();
    public final XMLAttributes xmlAttributes;
    public Context context;
    public LinearLayout logoContainer;
    public String name;
    public String country;
    public String number;
    public TextView nameTv;
    public TextView dotsTv;
    public TextView numberTv;
    public TextView countryTv;
    public LinearLayout nameRow;

    public boolean isBusiness;
    public boolean showCallerInitial;

    public LinearLayout outerLl;

    public LinearLayout.LayoutParams logoParams;
    public LinearLayout textColumn;
    public CalldoradoCircleImageViewHelper imageHelper;
    public CircleImageView callerImage;


    public WICContactView(Context context, String name, String number, String country, boolean isBusiness, boolean showCallerInitial) {
        super(context);
        this.context = context;

        // "..." is stripped only on API levels above GINGERBREAD_MR1, the same condition under
        // which initViews adds a DotsTextView instead of a plain TextView showing "...".
        if(name != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){

            this.name = name.replace("...", "");
        }else{
            this.name = name;
        }
        // The test reads the argument, not the stripped field, so on newer API levels a name of
        // exactly "..." is stored as an empty string rather than the default caller name.
        if (name == null || name.isEmpty()) {
            this.name = GuideStrings.getInstance(context).defaultCallerName;
        }

        // Created before init because initViews takes the circle image view from this helper and
        // showCallerImage calls its setView.
        imageHelper = new CalldoradoCircleImageViewHelper(context);

        this.number = number;
        this.country = country;
        this.isBusiness = isBusiness;
        this.showCallerInitial = showCallerInitial;

        xmlAttributes = XMLAttributes.getInstance(context);


        // Must run last: initViews reads name, number, country, isBusiness and showCallerInitial,
        // so assigning them afterwards would build empty texts.
        init();


    }

    private SvgFontView getBusinessIcon() {
        SvgFontView view = new SvgFontView(context, "\uE923");
        view.setDrawAsCircle(true);
        view.setSize(62);
        view.setColor(CalldoradoApplication.getInstance(context).getColors().getBackgroundColor(isBusiness));
        return view;
    }

    /**
     * Anchors a view to the bottom-right corner with a negative -9dp margin on the right and
     * bottom. Math.ceil rounds toward positive, so at density 1.5 the -13.5px value becomes -13px,
     * and at density 2.0 it stays -18px; with a null context the margins are 0.
     */
    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int pxval = 0;
        if (context != null) {
            pxval = (int) Math
                    .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            -9f,
                            context.getResources().getDisplayMetrics()));
        }
        layoutParams.setMargins(0, 0, pxval, pxval);
        return layoutParams;
    }

    public void showCallerImage(boolean isBusiness, boolean mBitmap, String number) {

        // The name field and a fixed 4 are passed through unchanged to the helper.
        imageHelper.setView(isBusiness, mBitmap, number, name, 4);

        callerImage.setVisibility(VISIBLE);
        // When mBitmap is true, the card background switches to the non-business background
        // colour, whatever isBusiness is.
        if (mBitmap) {
            setBackgroundColor(CalldoradoApplication.getInstance(context).getColors().getBackgroundColor(false));
        }
        // During initViews this runs before nameTv exists, so centerText's null guard makes it do
        // nothing there.
        centerText();
    }

    public LinearLayout getOuterLl() {
        return outerLl;
    }

    public final void init() {
        // The starting height of 118dp is replaced by 120dp or wrap content once setWicContactView
        // runs; getLayoutParams there relies on these params already being set.
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(118, context)));
        this.setMinimumHeight(ViewUtils.dpToPx(xmlAttributes.getWicMinHeight(), context));
        initViews();
    }


    public void applyTextColors(boolean isTextColorDark, boolean isBusiness) {
        // Every text colour, the dots included, is looked up from the application colours keyed
        // only by isBusiness.
        nameTv.setTextColor(CalldoradoApplication.getInstance(context).getColors().getTextColor(isBusiness));
        dotsTv.setTextColor(CalldoradoApplication.getInstance(context).getColors().getTextColor(isBusiness));
        numberTv.setTextColor(CalldoradoApplication.getInstance(context).getColors().getTextColor(isBusiness));
        countryTv.setTextColor(CalldoradoApplication.getInstance(context).getColors().getTextColor(isBusiness));
    }

    public void setAddress(String address) {
        // Does nothing before initViews has created countryTv.
        if (countryTv != null) {
            countryTv.setText(address);
            // The text is always replaced, but visibility is only ever switched on: empty, null or
            // "null" (any case) leaves the current visibility, so a previously shown country row
            // stays visible with the new text.
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
                countryTv.setVisibility(VISIBLE);
            }
        }
    }


    public void setCallerImageAndInitial(String number) {

        // The stored number fills the number slot, and the argument goes into the slot that
        // showCallerImage fills with the name.
        imageHelper.setView(isBusiness, showCallerInitial, this.number, number, 4);
    }

    /**
     * Rebuilds the logo view and adjusts the padding for the folded or unfolded state.
     *
     * @param open whether the WIC is unfolded
     */
    public void setLogoIvDimens(boolean open) {
        // Cleared first so that repeated fold and unfold calls never stack more than one logo.
        logoContainer.removeAllViews();

        Logger.d(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.isUseLogo());

        ImageView logoImage = null;

        Bitmap logoScaledBmp = null;

        if (xmlAttributes.isUseLogo()) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inPurgeable = true;
            try {
                // Decodes the logo bytes from XMLAttributes and scales them to a fixed 50x50
                // pixels; any exception from decoding or scaling is caught, leaving logoScaledBmp
                // null so no logo is added.
                Bitmap logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.getLogo(),
                        0,
                        xmlAttributes.getLogo().length);
                if (logoDecodeBmp == null) {
                    Logger.d(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");

                }
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (logoScaledBmp != null) {
                Logger.d(TAG, "logoScaledBmp not null");

                logoImage = new ImageView(context);
                logoImage.setImageBitmap(logoScaledBmp);
                logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                Logger.d(TAG, "logoScaledBmp is null");

            }
        }
        Logger.d(TAG, "isWicUnfolded=" + open);

        // Unfolded uses 6dp padding on every side; folded uses 12dp left, 10dp top, 6dp right and
        // 6dp bottom. The logo size comes from XMLAttributes in both states.
        if (open) {
            setPadding(ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(xmlAttributes.getLogoWidth(), context),
                    ViewUtils.dpToPx(xmlAttributes.getLogoHeight(), context));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            if (logoImage != null) {
                logoContainer.addView(logoImage, layoutParams);
            }
        } else {
            setPadding(ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(10, context), ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(xmlAttributes.getLogoWidth(), context),
                    ViewUtils.dpToPx(xmlAttributes.getLogoHeight(), context));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            if (logoImage != null) {
                logoContainer.addView(logoImage, layoutParams);
            }
        }
    }


    public void setName(String name2) {
        if (nameTv != null) {
            // On newer API levels a non-null name is shown after removing "...", even if that
            // leaves it empty. A null name, or on older API levels an empty one, falls to the
            // default caller name; e.g. null on any level shows the default, while "Ann" on an old
            // level shows "Ann".
            if (name2 != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){

                String temp = name2.replace("...", "");

                nameTv.setText(temp);
            } else{
                if (name2 != null && !name2.isEmpty()) {
                    nameTv.setText(name2);
                }else {
                    nameTv.setText(GuideStrings.getInstance(context).defaultCallerName);
                }
            }
        }
    }

    public void setWicContactView(boolean open) {
        Logger.d(TAG, "setWicContactView()    open = " + open);
        // Expects init and initViews to have run, since it reads the layout params and
        // dereferences every text view and the caller image without null checks.
        if (open) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewUtils.dpToPx(120, context);
            setLayoutParams(params);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNameTextSizeExpanded());
            numberTv.setVisibility(VISIBLE);
            // The country row is shown only when its current text is non-empty.
            if (!countryTv.getText().toString().isEmpty()) {
                countryTv.setVisibility(VISIBLE);
            }
            callerImage.setVisibility(VISIBLE);

            LinearLayout.LayoutParams layoutParams;
            setLogoIvDimens(true);
            layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // In the unfolded state the name row spans the full width; in the folded state it
            // shrinks to wrap its content.
            nameRow.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);

            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            numberTv.setVisibility(GONE);
            countryTv.setVisibility(GONE);
            callerImage.setVisibility(GONE);

            LinearLayout.LayoutParams layoutParams;
            setLogoIvDimens(false);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(layoutParams);
        }
        // Run after both branches so the text views end with the shared wrap-content, left-gravity
        // params.
        centerText();
    }

    /**
     * Gives the name, number and country texts wrap-content params and left gravity.
     */
    public void centerText() {
        if (nameTv != null) {
            // One params instance is shared by all three texts, and it replaces the 30dp right
            // margin that initViews and applyExpandedNameStyle give the name.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameTv.setLayoutParams(params);
            numberTv.setLayoutParams(params);
            countryTv.setLayoutParams(params);
            nameTv.setGravity(Gravity.LEFT);
            numberTv.setGravity(Gravity.LEFT);
            countryTv.setGravity(Gravity.LEFT);
            Logger.d(TAG, "centerWicText MATCH_PARENT");
            this.invalidate();
        }
    }

    public final void initViews() {
        logoContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams logoContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Added before outerLl so that the text row is drawn under the logo container.
        logoContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        addView(logoContainer, logoContainerParams);


        outerLl = new LinearLayout(context);
        outerLl.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

        params.addRule(RelativeLayout.LEFT_OF, logoContainer.getId());


        outerLl.setGravity(Gravity.CENTER_VERTICAL);

        int width;

        width = ViewUtils.dpToPx(62, context);

        // The caller image is a 62dp square with 12dp margins on all sides, centred vertically in
        // the row.
        logoParams = new LinearLayout.LayoutParams(width, width);
        logoParams.setMargins(ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(12, context),ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(12, context));
        logoParams.gravity = Gravity.CENTER_VERTICAL;


        callerImage = imageHelper.getCircleImageView();


        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);


        // Called before the text views exist, so only the helper setup, the image visibility and
        // the optional background change take effect here.
        showCallerImage(isBusiness, showCallerInitial, number);


        outerLl.addView(callerImage, logoParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams textNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Keeps a 30dp gap to the right of the name until centerText replaces these params.
        textNameParams.setMargins(0, 0, ViewUtils.dpToPx(30, context), 0);

        LinearLayout.LayoutParams wrapWrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameLayParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameRow.setLayoutParams(nameLayParams);
        //nameText
        nameTv = new TextView(context);
        nameTv.setMaxLines(2);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNameTextSize());
        nameTv.setTypeface(nameTv.getTypeface(), Typeface.BOLD);
        Logger.d(TAG, "setting wic name. name = " + name);
        nameTv.setText(name);
        nameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        nameTv.setLayoutParams(textNameParams);

        nameRow.addView(nameTv);

        // Same API split as the constructor: newer levels get the DotsTextView, older ones a
        // static "..." text, which matches the name having its "..." removed only on newer levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

            dotsTv = new DotsTextView(context);
            ((DotsTextView)dotsTv).setPeriod(1000);
            dotsTv.setLayoutParams(wrapWrapParams);
            nameRow.addView(dotsTv);

        }else{

            dotsTv = new TextView(context);
            dotsTv.setLayoutParams(wrapWrapParams);
            dotsTv.setText("...");

            nameRow.addView(dotsTv);

        }
        textColumn.addView(nameRow);

        //numberText

        numberTv = new TextView(context);
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getInfoTextSize());
        numberTv.setTypeface(numberTv.getTypeface(), Typeface.NORMAL);
        numberTv.setText(number);
        numberTv.setGravity(Gravity.CENTER_HORIZONTAL);
        numberTv.setLayoutParams(wrapWrapParams);

        textColumn.addView(numberTv, wrapWrapParams);

        //countryText
        countryTv = new TextView(context);
        countryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getInfoTextSize());
        countryTv.setTypeface(numberTv.getTypeface(), Typeface.BOLD);
        countryTv.setText(country);
        countryTv.setGravity(Gravity.CENTER_HORIZONTAL);
        countryTv.setLayoutParams(wrapWrapParams);
        textColumn.addView(countryTv);
        // Hidden by default and shown only for a non-empty country that is not the literal string
        // "null" in any case.
        countryTv.setVisibility(GONE);
        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase("null")) {
            countryTv.setVisibility(VISIBLE);

        }

        applyTextColors(true, isBusiness);


        outerLl.addView(textColumn, textParams);

        // Added last, filling the width and centred vertically, on top of the logo container added
        // first.
        addView(outerLl, params);
    }

    public void hideDots() {
        // GONE rather than INVISIBLE, so the dots no longer take space beside the name.
        dotsTv.setVisibility(GONE);

    }

    public void applyExpandedNameStyle() {
        // Restores the initViews name settings, 30dp right margin included, but with the expanded
        // text size and left gravity; a later centerText call replaces these params again.
        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams1.setMargins(0, 0, ViewUtils.dpToPx(30, context), 0);

        nameTv.setMaxLines(2);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNameTextSizeExpanded());
        nameTv.setTypeface(nameTv.getTypeface(), Typeface.BOLD);
        nameTv.setGravity(Gravity.LEFT);
        nameTv.setLayoutParams(textParams1);
        nameTv.invalidate();
    }

    public void setNumber(String number2, Search search) {
        // Does nothing before initViews. With a Search the number is formatted by
        // ViewUtils.formatNumber with its last flag false; without one the raw string is shown
        // unchanged.
        if (numberTv != null) {
            if (search != null) {
                String number = ViewUtils.formatNumber(context, number2, search, false);

                numberTv.setText(number);
            } else {
                numberTv.setText(number2);

            }

        }

    }
}
