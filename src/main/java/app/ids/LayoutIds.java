package app.ids;

import com.app.autocallrecorder.R;

/**
 * Layout ids handed to code that does not use R directly.
 */
public class LayoutIds {
    public static final int print = R.layout.print;
    public static final int campaign_large_dashboard = R.layout.campaign_large_dashboard;
}
