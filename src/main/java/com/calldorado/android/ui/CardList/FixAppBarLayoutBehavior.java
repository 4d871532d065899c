/*
 * An app bar behavior that runs the normal handling of each nested pre-scroll and scroll, then
 * ends a non-touch (fling) nested scroll on the target. It does this once the bar is fully
 * expanded and the motion is upward, or fully collapsed and the motion is downward.
 */
package com.calldorado.android.ui.CardList;

import android.support.v4.view.ViewCompat;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stops non-touch (fling) nested scrolling once the app bar is fully expanded or fully collapsed.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
	public FixAppBarLayoutBehavior() {
		super();
	}

	public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean fixedScroll = false;

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		fixOverscroll(dy, child, target, type);

	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
		// Uses the unconsumed vertical distance, that is, what remained after the scrolling child
		// moved.
		fixOverscroll(dyUnconsumed, child, target, type);

	}
	public final void fixOverscroll(int dy, AppBarLayout child, View target, int type) {
		// type 1 is the non-touch (fling) scroll type
		if (type == 1) {
			int offset = getTopAndBottomOffset();
			// An offset of 0 means fully expanded, and minus the total scroll range means fully
			// collapsed. For example, with a range of 200 and an offset of -200, a fling with dy
			// 30 is stopped.
			if ((dy < 0 && offset == 0) || (dy > 0 && offset == -child.getTotalScrollRange())) {
				ViewCompat.stopNestedScroll(target, 1);
			}
		}
	}
}
