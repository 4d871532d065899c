/*
 * Shows a single icon-font character as centred text without font padding, and can paint a
 * translucent circle behind it. setColor tints both the glyph and the circle paint.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An icon drawn as one glyph of the module's icon font (a private-use character such as "\ue927"), in a colour
 * and size of its own, optionally on a filled circle.
 */
public class SvgFontView extends TextView {

    private boolean drawAsCircle;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SvgFontView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    public SvgFontView(Context context, String glyph) {
        this(context);
        setIcon(glyph);
    }

    public void setIcon(String glyph) {
        setText(glyph);
    }

    public void setColor(int color) {
        setTextColor(color);
        // The circle shares the glyph's colour; its alpha is reset on each draw.
        circlePaint.setColor(color);
    }

    /** The glyph's size in dp. */
    public void setSize(int sizeDp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    /** Draws a filled circle in the icon's colour behind the glyph. */
    public void setDrawAsCircle(boolean drawAsCircle) {
        this.drawAsCircle = drawAsCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawAsCircle) {
            // The alpha is set on every draw because setColor also replaces it; 60 of 255 keeps
            // the circle faint behind the glyph.
            circlePaint.setAlpha(60);
            // The radius is half the smaller side, so the circle fits inside a view that is not
            // square.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        }
        super.onDraw(canvas);
    }
}
