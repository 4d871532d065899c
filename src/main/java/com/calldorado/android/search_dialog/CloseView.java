/*
 * A full-size frame holding one 50 dp square image, whose bitmap is drawn from a font glyph view
 * on a cross-shaped background drawable. Both constructors call init, which builds everything. The
 * glyph view is never added to the layout: AppStrings.viewToBitmap turns it into a bitmap, and
 * that bitmap is set on the image view.
 */
package com.calldorado.android.search_dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.AppStrings;

public class CloseView extends FrameLayout {
    public CloseView(Context context) {
        super(context);
        init(context);
    }

    public CloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);

        // 50 dp is converted to pixels and rounded up, so at density 3.0 the image is 150 px
        // square. A null context gives 0.
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())) : 0,
                context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())) : 0);
        ImageView view = new ImageView(context);
        view.setLayoutParams(imageParams);
        // A fixed id that differs from the 1001 used by the badge image.
        view.setId(1004);
        // 5 dp on every side insets the drawn bitmap inside the 50 dp square.
        int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0;
        view.setPadding(padding, padding, padding, padding);

        SvgFontView svgFontView = new SvgFontView(context, "\ue927");
        // The same variable is reused for a 2 dp inner padding between the glyph and its
        // background shape.
        padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())) : 0;
        svgFontView.setBackgroundResource(R.drawable.cdo_badge_cross_shape);
        svgFontView.setPadding(padding, padding, padding, padding);

        // The background and padding must be set before this line, because the bitmap is a
        // snapshot of the glyph view at this point.
        view.setImageBitmap(AppStrings.viewToBitmap(svgFontView));

        this.addView(view);
    }
}
