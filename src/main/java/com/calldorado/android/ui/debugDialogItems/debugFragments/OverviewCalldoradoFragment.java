/*
 * Shows the client id and ad load mode from the current client config, together with waterfall
 * counters kept for the whole process. The ad loader reports results through the two static
 * synchronized methods, which increment the counters and keep the text of the last fill. The page
 * reads these fields each time its view is built, so it shows the counts as of that moment.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;

import android.widget.ScrollView;

/**
 * First debug tab: the install's id and load mode and how the waterfalls of this process ended.
 */
public class OverviewCalldoradoFragment extends BaseDebugFragment {

    /**
     * The counters are static, so they last for the life of the process and start again from zero
     * when it restarts.
     */
    public static int waterfallFills = 0;
    public static int waterfallNoFills = 0;
    public static String lastFillInfo = "";

    public static OverviewCalldoradoFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Overview");
        OverviewCalldoradoFragment fragment = new OverviewCalldoradoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Called by the ad loader when a waterfall filled. */
    public static synchronized void onWaterfallFill(ClientConfig clientConfig, String info) {
        // Synchronizing on the class means fills reported from different threads are not lost from
        // the count.
        waterfallFills++;
        lastFillInfo = info;
    }

    /** Called by the ad loader when a waterfall ended without an ad. */
    public static synchronized void onWaterfallNoFill(ClientConfig clientConfig) {
        waterfallNoFills++;
    }

    @Override
    public int getLayoutResId() {
        return noLayout;
    }

    @Override
    public View createContentView(View parentView) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(getContext()).getClientConfig();
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        // The text is built once, so waterfalls that end while the page is open appear only after
        // the view is rebuilt.
        textView.setText("Client id: " + clientConfig.getClid()
                + "\nAd load mode: " + clientConfig.getAdLoadMode()
                + "\nWaterfall fills: " + waterfallFills
                + "\nWaterfall no-fills: " + waterfallNoFills
                + "\nLast fill: " + lastFillInfo);
        ScrollView scrollView = DebugConfigHelper.createScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public String getPageName() {
        return "Overview";
    }

    @Override
    public void scrollToLatest() {
    }
}
