/*
 * Base for the debug pages: each subclass gives a layout id, a content builder, a page name and a
 * scroll action. onCreateView inflates the layout and passes the inflated root to
 * createContentView. When the id equals noLayout, it instead shows whatever view createContentView
 * builds.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public abstract class BaseDebugFragment extends Fragment {

	public final int noLayout = -1;

	public abstract int getLayoutResId();

	public abstract View createContentView(View parentView);

	public abstract String getPageName();

	public abstract void scrollToLatest();

	public View createDivider() {
		if (getDebugActivity() == null)
			return null;

		View view = new View(getDebugActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		layoutParams.setMargins(0, 50, 0, 50);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(Color.BLACK);
		return view;
	}

	public DebugActivity getDebugActivity() {
		return (DebugActivity) getActivity();
	}

	public BaseDebugFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView;

		// With noLayout the builder gets null and must return the whole view; otherwise its return
		// value is ignored and the inflated root is shown.
		if (getLayoutResId() == noLayout)
		{
			rootView = createContentView(null);
		} else {
			rootView = inflater.inflate(getLayoutResId(), container, false);
			createContentView(rootView);
		}
		return rootView;
	}

}
