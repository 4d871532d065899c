/*
 * Re-exports four drawable resource ids as compile-time constants, so other packages can reference
 * them without importing the app's R class.
 */
package app.ids;

import com.app.autocallrecorder.R;

/**
 * Drawable ids handed to code that does not use R directly.
 */
public final class DrawableIds {
    public static final int corner_color = R.drawable.corner_color;
    public static final int blank = R.drawable.blank;
    public static final int status_app_icon = R.drawable.status_app_icon;
    public static final int app_icon = R.drawable.app_icon;
}
