/*
 * Builds a clickable full-width row: an icon at the left and, 30dp to its right, a header stacked
 * over a description, with a divider strip along the bottom. The whole tree is created by init
 * from the constructor, and colours, the description size and the divider size come from
 * XMLAttributes. Callers set the icon and texts through the getters or public fields.
 */
package com.calldorado.android.ui.CardList;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.ViewUtils;

/**
 * Clickable list item with an icon, a header text and a description text.
 */
public class CardListItemView extends FrameLayout {

    public SvgFontView svgFontView;
    public TextView textHeaderView;
    public TextView textDescriptionView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SvgFontView getSvgFontView() {
        return svgFontView;
    }

    public TextView getTextDescriptionView() {
        return textDescriptionView;
    }

    public TextView getTextHeaderView() {
        return textHeaderView;
    }

    /**
     * Calling this again would add a second row and border, since existing children are not
     * cleared.
     */
    public final void init() {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);


        // A selectable background together with setClickable gives press feedback even before a
        // click listener is attached.
        ViewUtils.setSelectableBackground(getContext(), this);

        setClickable(true);

        LinearLayout itemRowView = new LinearLayout(getContext());
        ViewGroup.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemRowView.setLayoutParams(viewParams);
        itemRowView.setOrientation(LinearLayout.HORIZONTAL);
        itemRowView.setGravity(Gravity.CENTER_VERTICAL);
        int horizontalPadding = ViewUtils.dpToPx(15, getContext().getApplicationContext());
        int verticalPadding = ViewUtils.dpToPx(12, getContext().getApplicationContext());
        // 15dp padding left and right, 12dp top and bottom, around the whole row.
        itemRowView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);


        svgFontView = new SvgFontView(getContext());
        LinearLayout.LayoutParams svgViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        svgFontView.setLayoutParams(svgViewParams);
        itemRowView.addView(svgFontView);


        LinearLayout textHeaderAndDescriptionLayout = new LinearLayout(getContext());
        // MATCH_PARENT width lets the text column take all the row width left after the icon and
        // the 30dp margin.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(ViewUtils.dpToPx(30, getContext()), 0, 0, 0);
        textHeaderAndDescriptionLayout.setLayoutParams(layoutParams1);
        textHeaderAndDescriptionLayout.setOrientation(LinearLayout.VERTICAL);


        textHeaderView = new TextView(getContext());
        textHeaderView.setTextColor(XMLAttributes.getInstance(getContext()).getCardHeaderTextColor());
        // The header size is in SP, so it follows the user's font-scale setting.
        textHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textHeaderView.setGravity(Gravity.LEFT);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textHeaderView.setLayoutParams(layoutParams2);
        textHeaderAndDescriptionLayout.addView(textHeaderView);


        textDescriptionView = new TextView(getContext());
        textDescriptionView.setTextColor(XMLAttributes.getInstance(getContext()).getCardTextColor());
        // The single-argument setTextSize treats the configured value as SP.
        textDescriptionView.setTextSize(XMLAttributes.getInstance(getContext()).getCardDescriptionTextSize());
        textDescriptionView.setGravity(Gravity.LEFT);
        // The same LayoutParams object is shared with the header, so changing it later changes
        // both views.
        textDescriptionView.setLayoutParams(layoutParams2);
        textHeaderAndDescriptionLayout.addView(textDescriptionView);

        itemRowView.addView(textHeaderAndDescriptionLayout);

        View border = new View(getContext());
        FrameLayout.LayoutParams Layoutparams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(XMLAttributes.getInstance(getContext()).getDividerHeight(), getContext()));
        // A bottom-gravity strip whose height is the configured divider dp; it is added after the
        // row so it draws over the row's lower edge.
        Layoutparams.gravity = Gravity.BOTTOM;
        border.setLayoutParams(Layoutparams);
        border.setBackgroundColor(XMLAttributes.getInstance(getContext()).getDividerColor());

        addView(itemRowView);
        addView(border);
    }


}
