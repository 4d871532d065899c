/*
 * Fades a view to fully transparent over 300 ms, then calls back. A single static slot holds the
 * running fade, so starting a new fade cancels the previous one, and a cancelled
 * ViewPropertyAnimator does not run its end action, so that fade's callback never fires.
 */
package com.calldorado.android.ui.wic;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The in-call window's fade out.
 */
public class WicAnimator {

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    /**
     * Shared by all callers, so only one fade is tracked at a time.
     */
    private static ViewPropertyAnimator running;

    /** Stops a fade that is under way. */
    public static void resetAnimation() {
        if (running != null) running.cancel();
        running = null;
    }

    public static void animateOut(View view, final AnimationCallback callback) {
        resetAnimation();
        running = view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a resetAnimation after the fade has ended has nothing left to
                // cancel.
                running = null;
                callback.onAnimationEnd();
            }
        });
    }
}
