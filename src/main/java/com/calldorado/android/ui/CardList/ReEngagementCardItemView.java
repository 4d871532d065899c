/*
 * Builds a full-width card whose row holds an icon and, 30dp to its right, a bold header inside a
 * thin outlined box, with an image view laid over the card's centre. init, called from the
 * constructor, creates the children. Callers fill in the icon, header and image through the
 * getters, and getItemRow hands back the card itself.
 */
package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.ViewUtils;

/**
 * Card item with an icon, a bold header text and a banner image.
 */
public class ReEngagementCardItemView extends FrameLayout {

	public SvgFontView svgFontView;
	public TextView textHeaderView;
	public ImageView bannerImageView;

	public ReEngagementCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Returns this view itself, not the inner LinearLayout row.
	 */
	public FrameLayout getItemRow() {
		return this;
	}

	public ImageView getBannerImageView() {
		return bannerImageView;
	}

	public SvgFontView getSvgFontView() {
		return svgFontView;
	}

	public TextView getTextHeaderView() {
		return textHeaderView;
	}

	/**
	 * Re-running this would add a second row and image, since existing children are not removed.
	 */
	public final void init() {
		ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);


		LinearLayout itemRowView = new LinearLayout(getContext());
		ViewGroup.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemRowView.setLayoutParams(viewParams);
		itemRowView.setOrientation(LinearLayout.HORIZONTAL);
		itemRowView.setGravity(Gravity.CENTER_VERTICAL);


		GradientDrawable drawable = new GradientDrawable();
		// The outline width is 2 raw pixels, not dp, so it looks thinner on dense screens; the
		// fill is transparent (colour 0) and the corners are square.
		drawable.setStroke(2, XMLAttributes.getInstance(getContext()).getReEngagementStrokeColor());
		drawable.setColor(0);
		drawable.setCornerRadius(0);

		int padding = ViewUtils.dpToPx(15, getContext().getApplicationContext());
		// 15dp padding on all four sides, inside the outline.
		itemRowView.setPadding(padding, padding, padding, padding);
		itemRowView.setBackgroundDrawable(drawable);


		svgFontView = new SvgFontView(getContext());
		LinearLayout.LayoutParams svgViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		svgFontView.setLayoutParams(svgViewParams);
		itemRowView.addView(svgFontView);


		LinearLayout headerLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 30dp gap separates the icon from the header column.
		layoutParams1.setMargins(ViewUtils.dpToPx(30, getContext()), 0, 0, 0);
		headerLayout.setLayoutParams(layoutParams1);
		headerLayout.setOrientation(LinearLayout.VERTICAL);


		textHeaderView = new TextView(getContext());
		textHeaderView.setTextColor(XMLAttributes.getInstance(getContext()).getCardHeaderTextColor());
		// 18sp bold, so the header follows the user's font scale.
		textHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textHeaderView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textHeaderView.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textHeaderView.setLayoutParams(layoutParams2);
		headerLayout.addView(textHeaderView);



		itemRowView.addView(headerLayout);

		bannerImageView = new ImageView(getContext());
		// Inside this FrameLayout subclass, LayoutParams resolves to FrameLayout.LayoutParams, so
		// CENTER gravity centres the image within the whole card rather than within the row.
		LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.gravity = Gravity.CENTER;
		bannerImageView.setLayoutParams(imageLayoutParams);

		View border = new View(getContext());
		FrameLayout.LayoutParams Layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ViewUtils.dpToPx(XMLAttributes.getInstance(getContext()).getDividerHeight(), getContext()));
		Layoutparams.gravity = Gravity.BOTTOM;
		border.setLayoutParams(Layoutparams);
		border.setBackgroundColor(XMLAttributes.getInstance(getContext()).getDividerColor());

		// The image is added after the row, so where they overlap the image is drawn on top.
		addView(itemRowView);
		addView(bannerImageView);
	}

}
