/*
 * Supplies the four main pager tabs in a fixed order and keeps each fragment it creates in a map
 * keyed by DrawerItem. Callers can then fetch a tab's fragment by item or by position. getItem
 * builds a fragment through the matching newInstance with the tab position and records it, and
 * getPageTitle maps the same items to string resources.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.autocallrecorder.R;

import app.constants.DrawerItem;
import app.recordings.list.BaseFragment;
import app.recordings.list.LocatorFragment;
import app.recordings.list.RecordingListFragment;
import app.recordings.list.SettingsFragment;
import app.drive.CloudFragment;

import java.util.HashMap;
import java.util.Map;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public final DrawerItem[] items;
    public final Resources resources;
    /**
     * Filled only when getItem runs. FragmentPagerAdapter skips getItem for fragments its
     * FragmentManager already holds, such as after a restore, so lookups can return null.
     */
    public Map<DrawerItem, Fragment> fragments = new HashMap<>();

	public TabsPagerAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
		items = getTabs();
		this.resources = context.getResources();
	}

    public final DrawerItem[] getTabs() {
	    return new DrawerItem[]{
                DrawerItem.RECORDING,
                DrawerItem.SETTING,
                DrawerItem.MOBILE_LOCATOR,
                DrawerItem.BACKUP,
        };
    }

    public Fragment getFragment(DrawerItem item) {
        return fragments.get(item);
    }

    /**
     * Linear search over the tab order; returns -1 for an item that is not a tab.
     */
    public int getTabIndex(DrawerItem item) {
        for (int i = 0; i < items.length; i++) {
            if(item == items[i]){
                return i;
            }
        }
        return -1;
    }

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Fragment getItem(int position) {
	    DrawerItem item = items[position];
		BaseFragment fragment = null;
        // An item with no case leaves fragment null, which is returned and not stored.
        switch (item) {
            case RECORDING:
                fragment = RecordingListFragment.newInstance(position);
                break;
            case SETTING:
                fragment = SettingsFragment.newInstance(position);
                break;
            case MOBILE_LOCATOR:
                fragment = LocatorFragment.newInstance(position);
                break;
            case BACKUP:
                fragment = CloudFragment.newInstance(position);
                break;
            default:
                break;
        }
        if(fragment != null){
            fragments.put(item, fragment);
        }
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (items[position]) {
            case RECORDING:
                return resources.getString(R.string.recording);
            case SETTING:
                return resources.getString(R.string.settings);
            case MOBILE_LOCATOR:
                return resources.getString(R.string.location);
            case BACKUP:
                return resources.getString(R.string.backup);
            default:
                return null;
		}
	}

    /**
     * Same map lookup as getFragment, addressed by tab index; null until that tab's getItem has
     * run.
     */
    public Fragment getFragmentAt(int position) {

        return fragments.get(items[position]);
    }
}
