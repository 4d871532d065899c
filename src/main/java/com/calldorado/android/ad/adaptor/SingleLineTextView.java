/*
 * Text view that keeps its text on one line and ends overflowing text with an ellipsis. On each
 * measure pass where the last line still shows an ellipsis, it lowers its text size by one pixel
 * and measures again.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Textview that makes sure that it can only be one line, the ellipsize attribute on text
 * does not seem to force singlelines
 */
public class SingleLineTextView extends AppCompatTextView {



    public SingleLineTextView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Every constructor applies the same single-line and end-ellipsis settings, so the view
        // acts the same whether it is inflated from XML or built in code.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SingleLineTextView(Context context, AttributeSet set) {
        super(context, set);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SingleLineTextView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout l = getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            if (lines > 0)
                if (l.getEllipsisCount(lines - 1) > 0) {
                    // Example: a 40 px title that ends in an ellipsis is set to 39 px and measured
                    // again, and a later measure pass shrinks it once more if it still does not
                    // fit.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() -1);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
        }
    }


}
