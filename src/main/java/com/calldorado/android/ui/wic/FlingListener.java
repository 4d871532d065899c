/*
 * Gesture listener that calls the FlingCallback when a fling is mostly horizontal and faster than
 * four times the system's minimum fling velocity.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells the callback when the in-call window is flung sideways (to dismiss it).
 */
public class FlingListener extends GestureDetector.SimpleOnGestureListener {

    public interface FlingCallback {
        void onFling();
    }

    private final View view;
    private final FlingCallback callback;
    private final int minVelocity;

    public FlingListener(Context context, View view, FlingCallback callback) {
        this.view = view;
        this.callback = callback;
        // Four times the scaled minimum: if that minimum is 50 px/s, only flings above 200 px/s
        // count.
        this.minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming every down event lets the GestureDetector keep receiving the gesture, so
        // onFling can fire.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Sideways and fast enough: a vertical move drags the window instead.
        if (Math.abs(velocityX) > minVelocity && Math.abs(velocityX) > Math.abs(velocityY) && view != null) {
            callback.onFling();
            return true;
        }
        return false;
    }
}
