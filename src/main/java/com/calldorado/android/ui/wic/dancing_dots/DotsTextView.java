/*
 * Posts a runnable when attached that shows one, two, then three dots and reposts itself every
 * third of the period, until it is removed on detach.
 */
package com.calldorado.android.ui.wic.dancing_dots;

import android.content.Context;
import android.widget.TextView;

/**
 * "..." that counts up one dot at a time while a search runs.
 */
public class DotsTextView extends TextView {

    private int period = 1000;
    private int dots = 0;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1, and so on: with dots at 3, 3 % 3 + 1 gives 1.
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            // With the default 1000 ms, each step waits 333 ms.
            postDelayed(this, period / 3);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    /** The time (ms) one round of dots takes. */
    public void setPeriod(int period) {
        // At least 3, so period / 3 is never 0.
        this.period = Math.max(3, period);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting on attach and removing on detach ties the repeating chain to the time the view
        // spends in a window.
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
