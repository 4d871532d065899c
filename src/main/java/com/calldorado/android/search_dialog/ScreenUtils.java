/*
 * Caches the window manager, display metrics and default display from a context in static fields.
 * init must run first, because getScreenWidth and getScreenHeight read the cached metrics.
 */
package com.calldorado.android.search_dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {
    public static DisplayMetrics   displayMetrics;
    public static WindowManager    windowManager;
    public static Display          display;

    /**
     * Returns the width in pixels.
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static void init(Context context)
    {
        windowManager   = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics  = context.getResources().getDisplayMetrics();
        display         = windowManager.getDefaultDisplay();
    }
}
