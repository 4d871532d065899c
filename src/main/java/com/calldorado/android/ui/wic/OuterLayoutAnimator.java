/*
 * Raises a view's elevation by animating its translationZ to 4 dp over 200 ms; on a screen of
 * density 3 that is 12 px.
 */
package com.calldorado.android.ui.wic;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Lifts a contact card of overlay A as it opens or folds.
 */
public class OuterLayoutAnimator {

    public static void animate(View outerLayout) {
        // A null view is ignored.
        if (outerLayout == null) return;
        ViewCompat.animate(outerLayout).translationZ(outerLayout.getResources().getDisplayMetrics().density * 4).setDuration(200).start();
    }
}
