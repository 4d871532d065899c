/*
 * Builds a full-width card in the configured background colour. It holds an empty LinearLayout
 * that centres its children horizontally, into which callers place an ad view, and a divider strip
 * runs along the bottom. init creates everything from the constructor, and the container is
 * reached through getAdviewContainer or the public field.
 */
package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calldorado.android.XMLAttributes;
import com.calldorado.util.ViewUtils;

/**
 * Displays an adview
 */
public class BannerCardViewSimple extends FrameLayout {


    public LinearLayout adviewContainer;

    public BannerCardViewSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

   public void init(Context context) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(XMLAttributes.getInstance(context).getCardBackgroundColor());


        adviewContainer = new LinearLayout(context);


        // Children added later are centred horizontally within the full-width container.
        adviewContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Border of BannerCardView
        View border = new View(getContext());
        FrameLayout.LayoutParams borderLayoutparams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(XMLAttributes.getInstance(getContext()).getDividerHeight(), getContext()));
        borderLayoutparams.gravity = Gravity.BOTTOM;
        border.setLayoutParams(borderLayoutparams);
        border.setBackgroundColor(XMLAttributes.getInstance(getContext()).getDividerColor());

        // The container is added first and the border second, so the divider is drawn over the
        // container's bottom edge.
        addView(adviewContainer, linearLayoutParams);
        addView(border, borderLayoutparams);
    }

    public LinearLayout getAdviewContainer() {
        return adviewContainer;
    }


}
