/*
 * A full-size, focusable frame that, as it is built, places one badge image at its right edge,
 * using the badge drawable from the application's theme icons. Both constructors call init, which
 * sets the frame's layout params and focus mode and then calls addBadge. Any failure while
 * building the badge is caught and logged, so construction still completes, with or without a
 * badge.
 */
package com.calldorado.android.search_dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.data.ThemeIcons;

public class BadgeView
        extends FrameLayout {
    /*
     * Log tag
     */
    public static final String TAG = "BadgeView";

    public BadgeView(Context context) {
        super(context);
        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each dp size is converted to pixels for the current display and rounded up with Math.ceil.
     * For example, 75 dp at density 2.0 gives 150 px, and at density 1.5 gives 112.5, rounded up
     * to 113 px. A null context gives 0. Each call adds a further image view and does not replace
     * an earlier one.
     */
    public final void addBadge(Context context) {
        try {
            ThemeIcons themeIcons = CalldoradoApplication.getInstance(context).getThemeIcons();
            LayoutParams params = new LayoutParams(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics())) : 0,
                    context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics())) : 0);

            ImageView badgeView = new ImageView(context);
            // A fixed id, so the badge image can be looked up by id inside this frame.
            badgeView.setId(1001);
            params.gravity = Gravity.RIGHT;
            badgeView.setLayoutParams(params);
            // Padding is left 5, top 4, right 8 and bottom 4 dp, each rounded up to pixels, so the
            // icon sits further in from the right edge than from the left.
            badgeView.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0,
                    context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())) : 0,
                    context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())) : 0,
                    context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())) : 0);
            badgeView.setImageResource(themeIcons.getBadgeIcon());
            addView(badgeView);
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, "Failed to add BADGE");
            e.printStackTrace();
        }
    }

    /**
     * Runs from both constructors, after the superclass constructor, so the badge is added each
     * time an instance is created.
     */
    public final void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);

        addBadge(context);
    }

}
