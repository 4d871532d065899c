/*
 * Builds a debug screen in code: a ViewPager fed by DebugPagerAdapter fills a white
 * RelativeLayout, and action bar tabs mirror the pager's pages. Selecting a tab moves the pager.
 * Swiping the pager selects the matching tab and asks that page's fragment to scroll to its latest
 * entry. Intent extras can open a given tab on start, and they can show a toast naming a provider
 * whose network call failed and the time it failed.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;

import java.text.SimpleDateFormat;

public class DebugActivity extends AppCompatActivity {
    public static final String TAG = AdFragment.class.getSimpleName();
    public static boolean debugEnabled = false;
    public ActionBar actionBar;
    public ViewPager viewPager;
    public DebugPagerAdapter pagerAdapter;

    public final void setupTabs() {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowHomeEnabled(false);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
            }
        };

        // Six tabs, matching DebugPagerAdapter.getCount; their titles come from the adapter, so
        // pagerAdapter must exist before this runs.
        for (int i = 0; i < 6; i++) {
            ActionBar.Tab tab = actionBar.newTab();

            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setTabListener(tabListener);
            actionBar.addTab(tab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();

        viewPager = new ViewPager(this);

        // A FragmentPagerAdapter needs its container to have an id; View.generateViewId exists
        // only from API 17, so older devices take ids from DebugConfigHelper's counter.
        if (Build.VERSION.SDK_INT < 17) {
            viewPager.setId(DebugConfigHelper.nextRequestId());
        } else {
            viewPager.setId(View.generateViewId());
        }



        pagerAdapter = new DebugPagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager
                .addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                        // Goes through the adapter's getFragment, the same path getItem uses, so
                        // it acts on the fragment instance the pager shows.
                        pagerAdapter.getFragment(position).scrollToLatest();
                    }
                });

        // Must run after the adapter is created, because setupTabs reads page titles from it.
        setupTabs();

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(rlParams);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(viewPager);
        setContentView(layout);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (getIntent() != null) {
            if (viewPager != null) {
                if (getIntent().hasExtra("DEEPLINK_TAB_KEY")) {
                    // Page numbers follow DebugPagerAdapter, 0 to 5.
                    int tab = getIntent().getIntExtra("DEEPLINK_TAB_KEY", 0);
                    viewPager.setCurrentItem(tab);
                }

                if (getIntent().hasExtra("DEEPLINK_PROVIDER_FAIL_KEY") &&
                        getIntent().hasExtra("DEEPLINK_TIMESTAMP_KEY")) {
                    // The toast needs both extras; the timestamp is read as epoch milliseconds and
                    // shown as hours and minutes in the device time zone, so a failure at 14:05:30
                    // shows as 14:05.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String dateString = sdf.format(getIntent().getLongExtra("DEEPLINK_TIMESTAMP_KEY", 0L));

                    Toast.makeText(DebugActivity.this, "Network error from " +
                            getIntent().getStringExtra("DEEPLINK_PROVIDER_FAIL_KEY") +
                            " at " + dateString, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
