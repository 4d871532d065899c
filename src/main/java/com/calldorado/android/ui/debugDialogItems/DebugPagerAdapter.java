/*
 * Supplies the six debug pages to a ViewPager, building each page fragment on first request and
 * keeping it in fragmentCache. getItem and getPageTitle both go through getFragment, so the pager
 * and the tab titles use the same fragment instances.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.callerid.DebugItemList;

import com.calldorado.android.LogHelper;
import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.BaseDebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugSettingsFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.NetworkDebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.StatsDebugFragment;

public class DebugPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled by getFragment; it is looked up by position but filled with add, which takes no
     * position.
     */
    public DebugItemList fragmentCache = new DebugItemList();
    public static final String TAG_NAME = DebugPagerAdapter.class.getSimpleName();

    public DebugPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final BaseDebugFragment getFragment(int pos) {

        // A cache hit returns the stored fragment without building a new one.
        if(fragmentCache.hasIndex(pos)){
            LogHelper.debug(TAG_NAME,"Fragment exists, returning it");
            return fragmentCache.get(pos);
        }
        LogHelper.debug(TAG_NAME,"Fragment does not exists, making new");
        BaseDebugFragment returnFragment = null;

        // Positions 0 to 5 map to the pages; any other position leaves returnFragment null, and
        // that null is cached and returned.
        switch (pos) {
            case 0:
                returnFragment = OverviewCalldoradoFragment.newInstance();
                break;
            case 1:
                returnFragment = AdFragment.newInstance();
                break;
            case 2:
                returnFragment = ServerFragment.newInstance();
                break;
            case 3:
                returnFragment = StatsDebugFragment.newInstance();
                break;
            case 4:
                returnFragment = DebugSettingsFragment.newInstance();
                break;
            case 5:
                returnFragment = NetworkDebugFragment.newInstance();
                break;
        }

        // add takes no position, so the index each fragment lands at depends on the order in which
        // positions are first requested; DebugActivity.setupTabs requests titles 0 to 5 in that
        // order.
        fragmentCache.add(returnFragment);

        return returnFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getFragment(position).getPageName();
    }

    @Override
    public int getCount() {
        // Must match the cases in getFragment and the six tabs DebugActivity adds.
        return 6;
    }
}
