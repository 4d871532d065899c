/*
 * Re-exports layout resource ids as constants: the print and dashboard layouts, the billing list,
 * the ad layouts, and the normal and big layouts of notification types one and two. The values
 * come from R at compile time, so renaming a layout breaks compilation here and not in the
 * callers.
 */
package app.ids;

import com.app.autocallrecorder.R;

/**
 * Layout ids handed to code that does not use R directly.
 */
public class LayoutIds {
    public static final int print = R.layout.print;
    public static final int campaign_large_dashboard = R.layout.campaign_large_dashboard;
    public static final int billing_list_layout = R.layout.billing_list_layout;
    public static final int ad_app_install = R.layout.ad_app_install;
    public static final int ad_content = R.layout.ad_content;
    public static final int nativebanner = R.layout.nativebanner;
    public static final int notification_type1 = R.layout.notification_type1;
    public static final int notification_type1_big = R.layout.notification_type1_big;
    public static final int notification_type2 = R.layout.notification_type2;
    public static final int notification_type2_big = R.layout.notification_type2_big;
}
