/*
 * Builds the full customized card through its superclass, then hides the content and top parts so
 * that only the remaining column is shown.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.View;

import com.calldorado.android.ui.QuickActionView;

/**
 * The folded contact card of overlay A: only the right-hand column of the customized card (the
 * caller's image and the action buttons), without name, number and header.
 */
public class WICContactViewMinimizedA extends WICContactViewCustomizedA {

    public WICContactViewMinimizedA(Context context, String name, String number, String countryCode, boolean darkTheme,
                                    boolean showCallerImage, QuickActionView.QuickActionListener quickActionListener) {
        super(context, name, number, countryCode, darkTheme, showCallerImage, quickActionListener);
        // GONE rather than INVISIBLE, so the hidden parts take no space and the card shrinks to
        // the remaining column.
        contentLayout.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
    }

    /**
     * Removes the card's action views through the superclass.
     */
    public void clearActions() {
        clearActionViews();
    }
}
