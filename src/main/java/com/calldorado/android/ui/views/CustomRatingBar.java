/*
 * Keeps star bitmaps, a padding and a rating, and builds the five star image views only when
 * updateStars is called. The setters change fields without redrawing.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five star images showing a rating, drawn from the given on/off star bitmaps.
 */
public class CustomRatingBar extends LinearLayout {

    private static final int STARS = 5;

    private float rating;
    private int starPadding;
    private Bitmap starOn;
    private Bitmap starOff;
    private boolean onlyForDisplay;
    private boolean halfStars;

    public CustomRatingBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setStarPadding(int padding) { this.starPadding = padding; }
    public void setStarOnResource(Bitmap star) { this.starOn = star; }
    public void setStarOffResource(Bitmap star) { this.starOff = star; }
    /** A bar only for display takes no touches. */
    public void setOnlyForDisplay(boolean onlyForDisplay) { this.onlyForDisplay = onlyForDisplay; setClickable(!onlyForDisplay); }
    /** Whether a half rating rounds to a half star rather than a whole one (whole stars are shown either way). */
    public void setHalfStars(boolean halfStars) { this.halfStars = halfStars; }

    /** Rebuilds the star images from the settings and the rating. */
    public void updateStars() {
        // Clearing the previous stars first means repeated calls never leave more than five.
        removeAllViews();
        // Counts the lit stars. For 3.5, half-star mode floors to 3 while Math.round gives 4; the
        // remaining stars show starOff.
        int full = halfStars ? (int) Math.floor(rating) : Math.round(rating);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(getContext());
            star.setPadding(starPadding, 0, starPadding, 0);
            Bitmap bitmap = i < full ? starOn : starOff;
            // With no bitmap set, the slot stays an empty view but still takes its padding.
            if (bitmap != null) star.setImageBitmap(bitmap);
            addView(star);
        }
    }
}
