/*
 * Lays out a horizontal bar with a back arrow, a title and an icon supplied by the caller,
 * coloured from the app's colour scheme. Both clickable parts forward to one IconBackListener,
 * which must be non-null by the time either is tapped.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.util.ViewUtils;

/**
 * Title bar of the module's screens: a back button, the title and the screen's icon view. The
 * flags and the style name of the constructor are taken as the screens pass them; the bar
 * looks the same for all of them.
 */
public class HeaderView extends LinearLayout {

    /** Told when the back button or the icon is pressed. */
    public interface IconBackListener {
        void onBackClicked();

        void onIconClicked();
    }

    public HeaderView(Context context, AttributeSet attrs, boolean flag1, boolean flag2, boolean flag3, boolean flag4,
                      ImageView icon, boolean flag5, boolean flag6, String style, String title, final IconBackListener listener) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(CalldoradoApplication.getInstance(context).getColors().getHeaderBackgroundColor());

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        // 16dp on every side enlarges the arrow's touch area without changing the drawable.
        int pad = ViewUtils.dpToPx(16, context);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> listener.onBackClicked());
        addView(back);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTextColor(CalldoradoApplication.getInstance(context).getColors().getNameTextColor());
        // Zero width with weight 1 lets the title take all the space left between the arrow and
        // the icon, which pushes the icon to the right end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The icon comes from the caller and must not already have a parent, or addView throws.
        icon.setOnClickListener(v -> listener.onIconClicked());
        addView(icon);
    }
}
