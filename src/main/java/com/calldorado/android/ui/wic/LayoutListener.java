/*
 * Runs once when the in-call window's view tree is first laid out, removes itself from the
 * observer, and puts a touch listener on the window's container. Each touch goes first to the
 * gesture detector. After that, a down records where the gesture starts, and a move past the touch
 * slop shifts the window's y through the window manager. A release with no drag flips overlay A
 * between open and folded. The params object is the one the window manager lays out with, and the
 * open flag lives on this listener, so it carries over from one gesture to the next.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.calldorado.android.CalldoradoLogger;

/**
 * Once the in-call window is laid out, makes it answer touches: a vertical drag moves the window
 * (dimmed while it moves), a fling goes to the gesture detector, and a tap on overlay A opens or
 * folds it. Unregisters itself after the first layout.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = LayoutListener.class.getSimpleName();

    private final GestureDetector gestureDetector;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View container;
    private final WICLayoutType view;
    private final WICController controller;
    private final ViewTreeObserver observer;
    private final int touchSlop;
    /**
     * Starts true, so the first plain tap on overlay A calls animateWic(false) and folds it; each
     * later tap flips the state again.
     */
    private boolean open = true;

    public LayoutListener(Context context, GestureDetector gestureDetector, WindowManager windowManager,
                          WindowManager.LayoutParams params, View container, WICLayoutType view,
                          WICController controller, ViewTreeObserver observer) {
        this.gestureDetector = gestureDetector;
        this.windowManager = windowManager;
        this.params = params;
        this.container = container;
        this.view = view;
        this.controller = controller;
        this.observer = observer;
        // Slop in pixels for this device; movement within it counts as a tap rather than a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onGlobalLayout() {
        // Removing first keeps later layout passes from installing a fresh touch listener each
        // time; calling remove on an observer that is no longer alive would throw, hence the
        // check.
        if (observer.isAlive()) observer.removeOnGlobalLayoutListener(this);
        container.setOnTouchListener(new View.OnTouchListener() {
            // State of one gesture: the raw screen y and the window y at the down, and whether the
            // finger went past the slop.
            private float downY;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A gesture the detector consumes ends here, except ACTION_DOWN, which must always
                // fall through so downY, startY and moved are reset for the new gesture.
                if (gestureDetector.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Distance is measured from the down point, and once past the slop the
                        // window follows the full offset: with startY 100 and a 30 px drag down,
                        // params.y becomes 130.
                        if (Math.abs(event.getRawY() - downY) > touchSlop) {
                            moved = true;
                            if (view instanceof WICLayoutA) ((WICLayoutA) view).dimWic2();
                            params.y = startY + (int) (event.getRawY() - downY);
                            try {
                                windowManager.updateViewLayout(container, params);
                            } catch (IllegalArgumentException e) {
                                CalldoradoLogger.error(TAG, "window gone", e);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (view instanceof WICLayoutA) {
                            WICLayoutA layout = (WICLayoutA) view;
                            layout.resetAlpha2();
                            // Only a touch that never passed the slop toggles; after a drag the
                            // release just restores the alpha.
                            if (!moved) {
                                open = !open;
                                layout.animateWic(open);
                            }
                        }
                        return true;
                    default:
                        // Other actions, such as cancel, are left unhandled.
                        return false;
                }
            }
        });
        CalldoradoLogger.debug(TAG, "touch handling set for " + controller);
    }
}
