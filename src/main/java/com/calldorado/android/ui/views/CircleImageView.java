/*
 * Draws a filled circle behind the parent's circular image and a stroked ring over it, both
 * centred and sized to the view's smaller side. The fill starts transparent, and the ring is
 * skipped until a border width above zero is set.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The caller image of the caller-ID screens: the app's circle-cut image with a fill behind the
 * picture and a border around it.
 */
public class CircleImageView extends com.app.autocallrecorder.views.CircleImageView {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
        fill.setColor(0);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(0);
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        border.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fill);
        super.onDraw(canvas);
        if (border.getStrokeWidth() > 0) {
            // The radius is pulled in by half the stroke so the whole ring stays inside: in a
            // 100×80 view with width 4, a radius of 40 becomes 38.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2f, border);
        }
    }
}
