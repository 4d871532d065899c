/*
 * Draws one line of text centered in its bounds, with colour, weight and size fixed by the
 * builder. Only the text is painted, so any round shape around it comes from what the drawable
 * sits on. The builder collects the settings and passes itself to the private constructor, which
 * copies them into a single anti-aliased paint.
 */
package com.calldorado.android.ui.wic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A round drawable showing a short text (a caller's initials), built as
 * TextDrawable.builder().beginConfig().width(..).height(..).textColor(..).fontSize(..).bold()
 * .endConfig().buildRound(text).
 */
public class TextDrawable extends Drawable {

    /**
     * One paint, set up in the constructor and later changed by setAlpha, setColorFilter and draw.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    private TextDrawable(Builder builder, String text) {
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextSize(builder.fontSize);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // A positive size from the builder wins; otherwise the text takes half the smaller side of
        // the bounds, so 96 by 80 bounds give 40.
        float size = textPaint.getTextSize() > 0 ? textPaint.getTextSize() : Math.min(r.width(), r.height()) / 2f;
        textPaint.setTextSize(size);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs: ascent -36 and descent 10 put it 13 px below centerY.
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 unless the builder set a width, which tells the framework the drawable has no
        // intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the text's pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * -1 means unset for width, height and font size.
         */
        private int width = -1;
        private int height = -1;
        /**
         * Opaque white unless textColor is called.
         */
        private int textColor = 0xFFFFFFFF;
        private int fontSize = -1;
        private boolean bold;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** The text drawn in the round image (the round background is the image view's fill). */
        public TextDrawable buildRound(String text) {
            return new TextDrawable(this, text);
        }
    }
}
