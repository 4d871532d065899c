/*
 * Acts as the home screen. setupContent builds the layout, registers this activity with the
 * dashboard manager as both its context and its listener, and puts the dashboard fragment into the
 * container if it is empty. The record-action callbacks are used here only to open other screens:
 * FAQ, settings, mobile locator and recordings. A seek value is forwarded to the presenter, and
 * Drive readiness sends a tracking event.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.autocallrecorder.R;

import app.callbacks.RecordActionListener;
import app.constants.DrawerItem;
import app.dashboard.DashboardListener;
import app.dashboard.DashboardManager;
import app.dashboard.model.Campaign;
import app.recordings.list.DashboardFragment;
import app.ui2.BaseActivity;

import java.util.ArrayList;

/**
 * The default home screen: hosts DashboardFragment and opens the screens its buttons ask for.
 * Recordings, settings and the locator are tabs of TabbedActivity; the FAQ is shown on its own.
 */
public class DashBoardActivity extends BaseActivity implements RecordActionListener, DashboardListener {

    @Override
    public void setupContent() {
        setContentView(R.layout.activity_dash_board);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        DashboardManager.getInstance().init(this, this);
        // After recreation the fragment manager has already restored the fragment, so adding only
        // into an empty container avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DashboardFragment.newInstance())
                    .commit();
        }
    }

    /** The campaigns came after the pager was sized: the dashboard sizes it again, a page each. */
    @Override
    public void onFeaturedLoaded(ArrayList<Campaign> campaigns) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's view may not exist yet or may already be gone. The indicator and the
        // resize are touched only when it exists.
        if (page instanceof DashboardFragment && page.getView() != null) {
            ((DashboardFragment) page).mIndicator.setVisibility(View.VISIBLE);
            ((DashboardFragment) page).onRelease();
        }
    }

    /** Only featured campaigns are shown on the home screen. */
    @Override
    public void onRegularLoaded(ArrayList<Campaign> campaigns) {
    }

    public final void openTab(DrawerItem item) {
        Intent intent = new Intent(this, TabbedActivity.class);
        // TabbedActivity gets the enum constant's name as a string. For example,
        // DrawerItem.SETTING travels as "SETTING".
        intent.putExtra("type", item.name());
        startActivity(intent);
    }

    @Override
    public void onPlayPaused() {
        Intent intent = new Intent(this, ShowFragmentActivity.class);
        // Uses the same "type" extra, but opens ShowFragmentActivity instead of a tab.
        intent.putExtra("type", DrawerItem.FAQ.name());
        startActivity(intent);
    }

    @Override
    public void onSeekTo(int value) {
        // With no presenter the click is dropped silently.
        if (presenter != null) {
            presenter.handleItemClick(value);
        }
    }

    @Override
    public void onDeleteRequested() {
        openTab(DrawerItem.SETTING);
    }

    @Override
    public void onShareRequested() {
        openTab(DrawerItem.MOBILE_LOCATOR);
    }

    @Override
    public void onRenameRequested() {
        openTab(DrawerItem.RECORDING);
    }

    @Override
    public void onDriveReady() {
        // Sends the account's email and name once the Drive callback reports ready.
        trackEvent(getAccountEmail(), getAccountName());
    }
}
