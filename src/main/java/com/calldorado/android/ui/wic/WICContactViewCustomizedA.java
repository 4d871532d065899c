/*
 * Builds the caller card for the call window entirely in code, as a RelativeLayout. It holds a top
 * container for extra views, a content column with the caller's name, number and country, a header
 * icon, and a 50dp right-hand column with the avatar and the quick-action buttons. The constructor
 * stores the name, theme flags and current call number before init() builds the view tree, because
 * initViews() reads those fields. Afterwards, setWicContactView() switches between the folded and
 * unfolded forms, setBackgrounds() and applyTheme() redraw colors and corners from the shared
 * color scheme, and the setters update text in place. Mute and SMS clicks go to the quick-action
 * listener.
 */
package com.calldorado.android.ui.wic;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.ViewUtils;

public class WICContactViewCustomizedA extends RelativeLayout {

    public static final String TAG = "WICContactViewCustomizedA";
    public TextView nameTv;
    public TextView ellipsisTv;
    public Context context;
    public LinearLayout outerLayout;
    public LinearLayout nameRow;
    public CircleImageView avatarView;


    public TextView numberTv;

    public SvgFontView topIcon;
    public LinearLayout contentLayout;
    public LinearLayout iconLayout;
    public LinearLayout actionColumn;
    public LinearLayout buttonRow;
    public QuickActionView.QuickActionListener quickActionListener;
    public SvgFontView smsButton;
    public SvgFontView callButton;
    public SvgFontView muteButton;

    public LinearLayout actionContainer;
    public String name;
    /**
     * Chooses the color scheme's dark or light variant. setBackgrounds() reads it, so applyTheme()
     * updates it before redrawing.
     */
    public boolean darkTheme;
    /**
     * Passed to the image helper together with darkTheme when the avatar is drawn.
     */
    public boolean showCallerImage;
    public CalldoradoCircleImageViewHelper imageHelper;
    public LinearLayout topContainer;
    public ClientConfig clientConfig;
    public LinearLayout.LayoutParams avatarLayoutParams;
    public final XMLAttributes xmlAttributes;

    /**
     * Number of the current call, taken from the application's call info rather than from the
     * constructor argument. When it is empty, initViews() offers the call button instead of the
     * SMS button.
     */
    public String number;
    /**
     * Raw country or address text. initViews() shows countryTv only when this is non-null,
     * non-empty and not the literal text "null".
     */
    public String country;
    public TextView countryTv;

    /**
     * The number argument is not stored: the field is read from the application's call info
     * instead. Every field that initViews() uses is assigned before init() runs at the end, so
     * moving init() earlier would build the views with null state.
     */
    public WICContactViewCustomizedA(Context context, String name,
                                     String number, String countryCode, boolean darkTheme,
                                     boolean showCallerImage, QuickActionView.QuickActionListener quickActionListener) {
        super(context);
        this.context = context;


        // On API levels above 10, every "..." is removed from the name, so "Jane Do..." becomes
        // "Jane Do". The separate ellipsisTv view supplies the visible dots.
        if (name != null && Build.VERSION.SDK_INT > 10) {
            this.name = name.replace("...", "");
        } else {
            this.name = name;
        }

        // This test uses the argument, not the stripped field. A null or empty argument falls back
        // to the default name from the guide strings.
        if (name == null || name.isEmpty()) {
            this.name = GuideStrings.getInstance(context).defaultName;
        }



        this.country = countryCode;
        this.darkTheme = darkTheme;
        this.showCallerImage = showCallerImage;

        imageHelper = new CalldoradoCircleImageViewHelper(context);

        this.quickActionListener = quickActionListener;
        xmlAttributes = XMLAttributes.getInstance(context);
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        this.number = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();
        init();


    }

    /**
     * Static accessor that the anonymous click listeners in initViews() use to reach the listener.
     * The listener must be non-null when mute or SMS is clicked.
     */
    public static QuickActionView.QuickActionListener getQuickActionListener(WICContactViewCustomizedA view) {
        return view.quickActionListener;
    }

    /**
     * A white 42-unit circular glyph icon, drawn from a font glyph rather than a bitmap.
     */
    private SvgFontView getBusinessIcon() {
        SvgFontView businessIcon = new SvgFontView(context, "\ue923");
        businessIcon.setDrawAsCircle(true);
        businessIcon.setSize(42);
        businessIcon.setColor(Color.WHITE);


        return businessIcon;
    }

    /**
     * Places a view in the bottom-right corner of this layout, pushed past the edge by a negative
     * 9dp margin. At density 1.5 that is -13.5px; Math.ceil rounds it toward zero to -13. Without
     * a context the margin stays 0.
     */
    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        RelativeLayout.LayoutParams bussinessIconlayoutParams
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bussinessIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bussinessIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = 0;
        if (context != null) {
            float marginPixelsFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9f, context.getResources().getDisplayMetrics());
            marginPixelsFloat = (float) Math.ceil(marginPixelsFloat);
            margin = (int) marginPixelsFloat;
        }
        bussinessIconlayoutParams.setMargins(0, 0, margin, margin);
        return bussinessIconlayoutParams;
    }

    /**
     * Empties both containers that callers fill through addActionView() and addTopView(). The
     * fixed buttons stay in place.
     */
    public void clearActionViews() {
        actionContainer.removeAllViews();
        topContainer.removeAllViews();
    }

    /**
     * Adds a small corner badge image at the top right, aligned with the content layout.
     */
    public void addCornerBadge(boolean isFluidFlow) {
        // A new badge view is created on each call, so calling this again adds another badge.
        ImageView triangle = new ImageView(context);
        triangle.setImageBitmap(ViewUtils.createBadgeBitmap(context, 50));
        RelativeLayout.LayoutParams triangleLayoutParams;

        // The fluid-flow badge is 25dp square, 35dp below the top of the content column and 13dp
        // from the right. Otherwise it is 18dp, 30dp down and 2dp in. The -1 in the else branch
        // equals RelativeLayout.TRUE.
        if (isFluidFlow) {
            triangleLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(25, context), ViewUtils.dpToPx(25, context));
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            triangleLayoutParams.setMargins(0, ViewUtils.dpToPx(35, context), ViewUtils.dpToPx(13, context), 0);
        } else {
            triangleLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(18, context), ViewUtils.dpToPx(18, context));
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            triangleLayoutParams.setMargins(0, ViewUtils.dpToPx(30, context), ViewUtils.dpToPx(2, context), 0);
        }

        // Anchored to the content column's id, which initViews() assigned, so the badge moves with
        // the name block.
        triangleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        removeView(triangle);
        addView(triangle, triangleLayoutParams);
    }

    /**
     * Each button in buttonRow gets weight 1 out of the row's weight sum of 3.
     */
    public LinearLayout.LayoutParams getActionLp() {
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLp.weight = 1;

        return actionLp;
    }

    public LinearLayout getOuterLl() {
        return outerLayout;
    }

    /**
     * Each added action becomes a fixed 30dp square inside actionContainer, which sits at the
     * bottom of buttonRow.
     */
    public void addActionView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.dpToPx(30, context), ViewUtils.dpToPx(30, context));
        view.setLayoutParams(lp);
        actionContainer.addView(view);
    }


    public void addTopView(View view) {
        topContainer.addView(view);
    }

    /**
     * Full width with wrapped height. setWicContactView() later edits these same params, so they
     * must exist before it is called.
     */
    public final void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
    }

    /**
     * Every text view and the three buttons take the scheme's text color for the requested theme.
     * isWicUnfolded is not consulted: backgrounds are always redrawn in the unfolded shape.
     */
    public void applyTheme(boolean isWicUnfolded, boolean useDarkTheme) {


        nameTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        ellipsisTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        numberTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        countryTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        muteButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        smsButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));
        callButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(useDarkTheme));


        // Must be stored before setBackgrounds(), which reads darkTheme to pick the background
        // color.
        darkTheme = useDarkTheme;
        setBackgrounds(true);
    }

    /**
     * The typeface is reset on each call. Visibility is only ever switched on here: a null, empty
     * or "null" address leaves countryTv as it was.
     */
    public void setAddress(String address) {
        if (countryTv != null) {
            countryTv.setText(address);


            Typeface tp = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
            countryTv.setTypeface(tp);
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null"))
                countryTv.setVisibility(VISIBLE);
        }

    }

    /**
     * Corner radii arrays list x,y pairs for top-left, top-right, bottom-right and bottom-left.
     * The content column always gets 5dp rounding on its two bottom corners.
     */
    public void setBackgrounds(boolean isWicUnfolded) {
        int bgColor = CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor(darkTheme);
        GradientDrawable grad = new GradientDrawable();
        grad.setColor(bgColor);

        GradientDrawable grad2 = new GradientDrawable();
        grad2.setColor(bgColor);

        int mHeight = 50;
        int radius = ViewUtils.dpToPx(40, context);
        int lilRadius = ViewUtils.dpToPx(5, context);

        grad.setCornerRadii(new float[]{0, 0, 0, 0, lilRadius, lilRadius, lilRadius, lilRadius});

        contentLayout.setBackgroundDrawable(grad);

        // Coloring the header glyph with the background color makes it blend into the card.
        topIcon.setColor(bgColor);
        // Folded: the right-hand column gets 40dp rounding on its left corners and is fixed at
        // 50dp high. Unfolded: 25dp top corners, a 5dp bottom-left corner and wrapped height. Both
        // branches need outerLayout to already have layout params, which initViews() sets before
        // its first call here.
        if (!isWicUnfolded) {
            grad2.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            outerLayout.getLayoutParams().height = ViewUtils.dpToPx(mHeight, context);
            outerLayout.setBackgroundDrawable(grad2);
        } else {
            int innerRadius = ViewUtils.dpToPx(25, context);
            grad2.setCornerRadii(new float[]{innerRadius, innerRadius, innerRadius, innerRadius, 0, 0, lilRadius, lilRadius});
            outerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            outerLayout.setBackgroundDrawable(grad2);
        }

    }

    /**
     * Uses the given name for the initial, unlike updateCallerImage(), which uses the stored name
     * field.
     */
    public void setCallerImageAndInitial(String name) {
        imageHelper.setView(darkTheme, showCallerImage, number, name, 2);
    }

    public void setLogoIvDimens(boolean isWicUnfolded) {
        CalldoradoLogger.d(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.isUseLogo());
        // The logo bytes are decoded and scaled to 50x50px. A failed decode or scale is caught and
        // leaves logoScaledBmp null, which is only logged.
        if (xmlAttributes.isUseLogo()) {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inPurgeable = true;
            Bitmap logoScaledBmp = null;
            try {
                byte[] loadedIcon = xmlAttributes.getLogo();
                Bitmap logoDecodeBmp = BitmapFactory.decodeByteArray(loadedIcon, 0, xmlAttributes.getLogo().length);
                if (logoDecodeBmp == null) {
                    CalldoradoLogger.d(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }

                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (logoScaledBmp != null) {
                CalldoradoLogger.d(TAG, "logoScaledBmp not null");
                ImageView logoIv = new ImageView(context);
                logoIv.setImageBitmap(logoScaledBmp);
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                CalldoradoLogger.d(TAG, "logoScaledBmp is null");
            }
        }

        CalldoradoLogger.d(TAG, "isWicUnfolded=" + isWicUnfolded);
        // Padding is left, top, right, bottom: unfolded is 0/4/0/4dp, folded is 12/12/6/6dp.
        if (isWicUnfolded) {
            setPadding(ViewUtils.dpToPx(0, context), ViewUtils.dpToPx(4, context), ViewUtils.dpToPx(0, context), ViewUtils.dpToPx(4, context));
        } else {
            setPadding(ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context));

        }


    }


    /**
     * Does nothing before initViews() has created nameTv. On API above 10, a non-null name has
     * "..." removed and is shown even if that leaves it empty. The default name is used for null,
     * or for empty text on older levels.
     */
    public void setName(String name) {
        if (nameTv != null) {
            if (Build.VERSION.SDK_INT > 10 && name != null) {
                nameTv.setText(name.replace("...", ""));
            } else {

                if (name == null || name.isEmpty()) {
                    nameTv.setText(GuideStrings.getInstance(context).defaultName);
                } else {
                    nameTv.setText(name);
                }

            }
        }
    }

    /**
     * Both branches reuse the params set in init() and keep the height as wrap_content. Only the
     * content and its sizes change.
     */
    public void setWicContactView(boolean isWicUnfolded) {

        CalldoradoLogger.d(TAG, "setWicContactView()    open = " + isWicUnfolded);
        if (isWicUnfolded) {
            ViewGroup.LayoutParams wicLp = getLayoutParams();
            wicLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(wicLp);

            nameTv.setMaxLines(1);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            Typeface tp = Typeface.create("sans-serif-condensed", Typeface.BOLD);
            nameTv.setTypeface(tp);


            numberTv.setVisibility(View.VISIBLE);
            String country = countryTv.getText().toString();
            if (!country.isEmpty()) {
                countryTv.setVisibility(View.VISIBLE);
            }
            avatarView.setVisibility(View.VISIBLE);
            setLogoIvDimens(true);

            // A full-width name row lets the name use the whole content column.
            LinearLayout.LayoutParams lpNameRow = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            nameRow.setLayoutParams(lpNameRow);

        } else {
            ViewGroup.LayoutParams wicLp = getLayoutParams();
            wicLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(wicLp);

            // Folded: the name shrinks to 12dp, and the number, country and avatar are removed
            // from layout with GONE. The name row then wraps its content.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            numberTv.setVisibility(View.GONE);
            countryTv.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);

            setLogoIvDimens(false);

            LinearLayout.LayoutParams lpNameRow = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(lpNameRow);
        }
    }

    public void setWicMuteButtonVisibility(boolean showMuteButton) {
        if (showMuteButton) {
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * The SMS button appears only when requested and on API 23 or higher. Otherwise it is removed
     * from layout.
     */
    public void setWicSMSVisibility(boolean showSmsButton) {
        if (!showSmsButton || Build.VERSION.SDK_INT < 23) {
            smsButton.setVisibility(GONE);
        } else {
            smsButton.setVisibility(VISIBLE);
        }
    }

    public final void initViews() {
        // 4dp base unit. The content column uses twice this on its left and bottom edges.
        final int padding = ViewUtils.dpToPx(4, context);

        /** CONTENT LAYOUT **/
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(2 * padding, padding, padding, 2 * padding);
        // The ids given to contentLayout, topContainer and outerLayout are what the BELOW, LEFT_OF
        // and ALIGN_TOP rules at the end of this method refer to.
        ViewUtils.setUniqueId(contentLayout);

        /** TOP LAYOUT **/
        topContainer = new LinearLayout(context);
        ViewUtils.setUniqueId(topContainer);

        /** OUTER LAYOUT **/
        outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setPadding(0, padding, 0, padding);
        ViewUtils.setUniqueId(outerLayout);


        topIcon = new SvgFontView(context, "\ue931");
        topIcon.setPadding(0, ViewUtils.dpToPx(12, context), 0, 0);
        topIcon.setSize(25);


        iconLayout = new LinearLayout(context);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.addView(topIcon);

        int imageSize = ViewUtils.dpToPx(42, context);
        avatarLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        avatarLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The avatar comes from the helper and is filled by updateCallerImage() with the stored
        // theme, image flag and number.
        avatarView = imageHelper.getCircleImageView();

        actionColumn = new LinearLayout(context);
        actionColumn.setOrientation(LinearLayout.VERTICAL);
        actionColumn.setPadding(0, ViewUtils.dpToPx(10, context), 0, 0);


        updateCallerImage(darkTheme, showCallerImage, number);


        // The avatar is the first child of the right-hand column, so it sits above the buttons.
        outerLayout.addView(avatarView, avatarLayoutParams);

        /** LEFT COLUMN **/
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams llMatch = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams llWrap = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            nameRow = new LinearLayout(context);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lpNameRow = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(lpNameRow);

            nameTv = new TextView(context);
            nameTv.setMaxLines(1);
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            Typeface tp = Typeface.create("sans-serif-condensed", Typeface.BOLD);
            nameTv.setTypeface(tp);

            CalldoradoLogger.d(TAG, "setting wic name. name = " + name);

            nameTv.setText(name);
            nameTv.setGravity(Gravity.CENTER_HORIZONTAL);
            nameTv.setLayoutParams(llMatch);
            nameRow.addView(nameTv);


            ellipsisTv = new TextView(context);
            ellipsisTv.setLayoutParams(llWrap);
            ellipsisTv.setText("...");
            nameRow.addView(ellipsisTv);

            contentLayout.addView(nameRow);
        }


        numberTv = new TextView(context);
        numberTv.setMaxLines(1);
        numberTv.setEllipsize(TextUtils.TruncateAt.END);
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        Typeface tp = Typeface.create("sans-serif-light", Typeface.NORMAL);
        numberTv.setTypeface(tp);

        numberTv.setText(number);
        numberTv.setGravity(Gravity.CENTER_HORIZONTAL);

        numberTv.setLayoutParams(llWrap);

        countryTv = new TextView(context);
        countryTv.setMaxLines(1);
        countryTv.setEllipsize(TextUtils.TruncateAt.END);
        countryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        Typeface tp2 = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        countryTv.setTypeface(tp2);
        // Starts as GONE and becomes visible only for a real country value, using the same checks
        // as setAddress().
        countryTv.setText(country);
        countryTv.setGravity(Gravity.CENTER_HORIZONTAL);
        countryTv.setLayoutParams(llWrap);
        countryTv.setVisibility(GONE);
        countryTv.setPadding(padding, 0, 0, 0);

        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase("null"))
            countryTv.setVisibility(VISIBLE);


        // The number and country sit side by side under the name, with 4dp between them from
        // countryTv's left padding.
        LinearLayout layoutLayout = new LinearLayout(context);
        layoutLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutLayout.addView(numberTv, llWrap);
        layoutLayout.addView(countryTv);

        contentLayout.addView(layoutLayout);
        {

            LinearLayout.LayoutParams lpButtonRow = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpButtonRow.topMargin = padding;
            buttonRow = new LinearLayout(context);
            buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
            buttonRow.setOrientation(LinearLayout.VERTICAL);
            buttonRow.setWeightSum(3);
            buttonRow.setLayoutParams(lpButtonRow);


            // Mute and SMS start hidden. setWicMuteButtonVisibility() and setWicSMSVisibility()
            // reveal them later.
            muteButton = new SvgFontView(context, "\ue902");
            muteButton.setVisibility(GONE);
            muteButton.setSize(30);
            muteButton.setPadding(padding, padding, padding, padding);
            ViewUtils.setClickBackground(context, muteButton);

            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getQuickActionListener(WICContactViewCustomizedA.this).onSilentClicked();
                }
            });

            smsButton = new SvgFontView(context, "\ue906");
            smsButton.setVisibility(GONE);
            smsButton.setSize(30);
            smsButton.setPadding(padding, padding, padding, padding);
            ViewUtils.setClickBackground(context, smsButton);

            smsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getQuickActionListener(WICContactViewCustomizedA.this).onSmsClicked();
                }
            });


            callButton = new SvgFontView(context, "\ue92e");
            callButton.setSize(30);
            callButton.setPadding(padding, padding, padding, padding);
            // The call button is colored here as well as in applyTheme(), so it matches the
            // initial theme before any theme change.
            callButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(darkTheme));
            ViewUtils.setClickBackground(context, callButton);


            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            actionContainer = new LinearLayout(context);
            actionContainer.setPadding(padding, padding, padding, padding);
            actionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.setLayoutParams(actionParams);

            // Only one of call or SMS enters the row. With no number, the call button is added.
            // With a number, the SMS button is added only if SEND_SMS is granted, so
            // setWicSMSVisibility() has no effect otherwise. Mute is always added.
            if (TextUtils.isEmpty(number)) {
                buttonRow.addView(callButton, getActionLp());
            } else {
                if (ViewUtils.hasPermission(context, Manifest.permission.SEND_SMS)) {
                    buttonRow.addView(smsButton, getActionLp());
                }
            }
            buttonRow.addView(muteButton, getActionLp());


            buttonRow.addView(actionContainer);
            actionColumn.addView(buttonRow);

            outerLayout.addView(actionColumn, ll);
        }

        // The top container and the content column both stop to the left of the right-hand column,
        // 15dp short of it. The content is placed below the top container.
        RelativeLayout.LayoutParams topContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        topContainerParams.setMargins(0, 0, ViewUtils.dpToPx(15, context), 0);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, ViewUtils.dpToPx(15, context), 0);

        topContainerParams.addRule(RelativeLayout.LEFT_OF, outerLayout.getId());
        topContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentParams.addRule(RelativeLayout.BELOW, topContainer.getId());
        contentParams.addRule(RelativeLayout.LEFT_OF, this.outerLayout.getId());

        // The right-hand column is 50dp wide, pinned to the right edge and to the top of the
        // content.
        RelativeLayout.LayoutParams outerLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(50, context), ViewGroup.LayoutParams.WRAP_CONTENT);
        outerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        outerLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        outerLayout.setLayoutParams(outerLayoutParams);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned right with a 52dp right margin, the header icon sits just left of the 50dp
        // column.
        iconLayoutParams.setMargins(0, 0, ViewUtils.dpToPx(52, context), 0);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        iconLayoutParams.addRule(RelativeLayout.LEFT_OF, this.outerLayout.getId());

        // Runs after outerLayout has layout params, since the folded branch of setBackgrounds()
        // would write to them.
        setBackgrounds(true);

        // Children are added in this order, so outerLayout, added last, is drawn above the others.
        addView(topContainer, topContainerParams);
        addView(contentLayout, contentParams);
        addView(iconLayout, iconLayoutParams);
        addView(outerLayout);
    }


    /** Shows (true) or hides the header icon beside the card. */
    public void addIconView(boolean show) {
        iconLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The window opened: the name moves to the left of the card. */
    public void onExpanded() {
        styleNameLeft();
    }

    public void hideEllipsis() {
        ellipsisTv.setVisibility(View.GONE);
    }


    /**
     * Unlike the unfolded state in setWicContactView(), this left-aligns the name across the full
     * width.
     */
    public void styleNameLeft() {
        LinearLayout.LayoutParams llMatch = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        Typeface tp = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        nameTv.setTypeface(tp);

        nameTv.setGravity(Gravity.LEFT);
        nameTv.setLayoutParams(llMatch);

        nameTv.invalidate();
    }

    /**
     * The initial comes from the stored name field, which the constructor may have set to the
     * default name.
     */
    public void updateCallerImage(boolean dark, boolean showImage, String number) {
        imageHelper.setView(dark, showImage, number, name, 2);
    }

    /**
     * The text is re-read from the application's current call info. The arguments are not used for
     * the displayed value.
     */
    public void refreshNumber(String phoneNumber, Search search) {
        if (numberTv != null)
            numberTv.setText(CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber());
    }
}
