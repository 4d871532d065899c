/*
 * Re-exports two colour resource ids as constants, for code that looks them up here instead of in
 * R.
 */
package app.ids;

import com.app.autocallrecorder.R;

/**
 * Colour ids that the billing list and the rate dialog read.
 */
public final class ColorIds {
    public static final int color_disable = R.color.color_disable;
    public static final int dark_grey = R.color.dark_grey;
}
