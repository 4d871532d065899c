/*
 * Drawer toggle that acts on tab choices once the drawer has fully closed. The first activity
 * argument holds the tab state and presenter, and the second is passed to the support-library
 * toggle. On close, the current tab value goes to the presenter's item-click handler and is then
 * reset to 0.
 */
package app.ui2;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.autocallrecorder.activities.TabbedActivity;

public class TabbedDrawerToggle extends ActionBarDrawerToggle {

    public final TabbedActivity activity;

    public TabbedDrawerToggle(TabbedActivity activity, Activity activity2, DrawerLayout drawerLayout,
                              Toolbar toolbar,
                              int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity2, drawerLayout, toolbar,
                openDrawerContentDescRes, closeDrawerContentDescRes);

        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The base close handling runs first, so the drawer state is updated before the tab
        // action.
        super.onDrawerClosed(drawerView);

        activity.presenter.handleItemClick(TabbedActivity.getCurrentTab(activity));
        // The reset means a close with no new selection passes 0 next time.
        TabbedActivity.setCurrentTab(activity,0);
    }
}
