/*
 * Renders any view offscreen into a new ARGB_8888 bitmap at the size the view asks for itself.
 */
package com.calldorado.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Drawing helpers of the caller-ID module.
 */
public class AppStrings {

    /** Draws a view, measured at its wished size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the view report its natural size with no limit from a parent.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Clamped to at least 1 because createBitmap rejects a zero width or height, so an empty
        // view yields a 1x1 bitmap.
        int w = Math.max(1, view.getMeasuredWidth()), h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
