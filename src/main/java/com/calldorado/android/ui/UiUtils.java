/*
 * Converts the fixed 72dp caller photo size into pixels for the current screen through
 * ViewUtils.dpToPx.
 */
package com.calldorado.android.ui;

import android.content.Context;

import com.calldorado.util.ViewUtils;

/**
 * Sizes of the caller-ID screens.
 */
public class UiUtils {

    /** The side (px) of a contact's photo in the caller image: the 72dp of the large image. */
    public static int getContactImageSize(Context context) {
        return ViewUtils.dpToPx(72, context);
    }
}
