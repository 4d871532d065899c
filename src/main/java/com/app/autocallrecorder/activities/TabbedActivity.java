/*
 * The main screen is a ViewPager of tabs fed by TabsPagerAdapter, tied to a TabLayout, beside a
 * drawer that holds the MoreFragment presenter. setupContent builds all of these; every later
 * method assumes they exist. The presenter's callbacks, which keep their odd names, either switch
 * tabs or open the FAQ in ShowFragmentActivity. The Drive sign-in results go to the backup tab's
 * CloudFragment, and only while its view exists. lockDrawerAndPaging and unlockDrawerAndPaging
 * must be called as a pair, or the drawer and tabs stay frozen.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.app.autocallrecorder.R;

import app.adapter.TabsPagerAdapter;
import app.constants.DrawerItem;
import app.drive.CloudFragment;
import app.recordings.list.MoreFragment;
import app.ui2.BaseActivity;
import app.ui2.TabbedDrawerToggle;

/**
 * Tabs for recordings, settings, locator and backup, with the "more" menu in a drawer. The extra
 * "type" (a DrawerItem name) picks the tab shown first. A drawer row that is tapped is kept in
 * currentTab and handled by the presenter once the drawer has closed.
 */
public class TabbedActivity extends BaseActivity {
    public DrawerLayout drawerLayout;
    public TabbedDrawerToggle drawerToggle;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabsPagerAdapter pagerAdapter;
    /**
     * Holds 0 until onSeekTo stores a drawer row.
     */
    public int currentTab;

    public static int getCurrentTab(TabbedActivity activity) {
        return activity.currentTab;
    }

    public static void setCurrentTab(TabbedActivity activity, int tab) {
        activity.currentTab = tab;
    }

    @Override
    public void setupContent() {
        setContentView(R.layout.activity_tabbed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new TabbedDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is added as the drawer's listener, so it hears every open, close and slide of
        // the drawer.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the MoreFragment into the
        // drawer container; it is reused so only one instance exists.
        presenter = (MoreFragment) fm.findFragmentById(R.id.drawer_container);
        if (presenter == null) {
            presenter = MoreFragment.newInstance();
            fm.beginTransaction().replace(R.id.drawer_container, presenter).commit();
        }

        pagerAdapter = new TabsPagerAdapter(this, fm);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager takes the tab count and titles from the pager's adapter, so the
        // adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);

        // Without the extra the pager stays on its first tab; a name that is not a DrawerItem
        // makes valueOf throw.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            showTab(DrawerItem.valueOf(type));
        }
    }

    public final void showTab(DrawerItem item) {
        // A negative index, meaning the item has no tab, leaves the current page unchanged.
        int index = pagerAdapter.getTabIndex(item);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * While rows of the recordings list are being selected, the drawer and the tabs stay put.
     */
    public void lockDrawerAndPaging() {
        // Locked closed, the drawer cannot be swiped open; the pager's listener consumes every
        // touch, so swipes no longer change pages.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewPager.setOnTouchListener((v, event) -> true);
        setTabsEnabled(false);
    }

    public void unlockDrawerAndPaging() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Clearing the listener hands touches back to the pager's own paging.
        viewPager.setOnTouchListener(null);
        setTabsEnabled(true);
    }

    public final void setTabsEnabled(boolean enabled) {
        // The first child of the TabLayout is the strip with one view per tab; disabling those
        // views stops taps from switching tabs.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before setupContent has run. When the drawer is open,
        // back only closes it, and a second press reaches the base class.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlayPaused() {
        Intent intent = new Intent(this, ShowFragmentActivity.class);
        intent.putExtra("type", DrawerItem.FAQ.name());
        startActivity(intent);
    }

    @Override
    public void onSeekTo(int value) {
        // The row is stored before the drawer starts to close, so it is already set when the close
        // completes.
        setCurrentTab(this, value);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * This and the next two callbacks only switch tabs: delete goes to settings, share to the
     * locator, rename to recordings.
     */
    @Override
    public void onDeleteRequested() {
        showTab(DrawerItem.SETTING);
    }

    @Override
    public void onShareRequested() {
        showTab(DrawerItem.MOBILE_LOCATOR);
    }

    @Override
    public void onRenameRequested() {
        showTab(DrawerItem.RECORDING);
    }

    @Override
    public void onDriveReady() {
        trackEvent(getAccountEmail(), getAccountName());
        // The backup tab may not be created yet, or its view may be gone; the instanceof and
        // getView checks skip the update in both cases.
        Fragment backup = pagerAdapter.getFragment(DrawerItem.BACKUP);
        if (backup instanceof CloudFragment && backup.getView() != null) {
            ((CloudFragment) backup).showAccount(getAccountEmail(), getAccountName());
        }
    }

    @Override
    public void clearSignedIn() {
        super.clearSignedIn();
        // Only this callback guards against a null pagerAdapter, so it also works before
        // setupContent has built the pager.
        Fragment backup = pagerAdapter == null ? null : pagerAdapter.getFragment(DrawerItem.BACKUP);
        if (backup instanceof CloudFragment && backup.getView() != null) {
            ((CloudFragment) backup).showLoggedOutState();
        }
    }

    @Override
    public void setThumbnail(Bitmap bitmap) {
        super.setThumbnail(bitmap);
        Fragment backup = pagerAdapter.getFragment(DrawerItem.BACKUP);
        if (backup instanceof CloudFragment && backup.getView() != null) {
            ((CloudFragment) backup).setAvatar(bitmap);
        }
    }
}
