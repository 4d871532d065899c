/*
 * Moves an activity window with the finger by changing its WindowManager.LayoutParams and treats
 * short presses as taps. ACTION_DOWN saves the start offsets, touch point and time; ACTION_MOVE
 * clamps y between the status bar and the screen bottom, then applies the new position with
 * window.setAttributes. ACTION_UP opens CallerIdActivity for presses under 100 ms and always
 * stores the final x and y in ClientConfig.
 */
package com.calldorado.android.search_dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.wic.WICLayoutType;
import com.calldorado.util.ViewUtils;

import java.util.Calendar;

public class WicDragListener implements View.OnTouchListener {
	/**
	 * The centre and offset fields are static, so each new listener overwrites the values of any
	 * earlier one.
	 */
	public static int centerX;
	public static int offsetX;
	public static int centerY;
	public static int offsetY;
	public Activity activity;
	public WindowManager.LayoutParams layoutParams;
	public Window window;
	public RelativeLayout layout;
	public WICLayoutType layoutType;
	public ClientConfig config;
	public float touchStartX;
	public float touchStartY;
	public int startParamX;
	public int startParamY;
	public int screenHeight;
	public int screenWidth;
	public long downTime;
	
	public WicDragListener(
			Activity activity,
			Window window,
			WindowManager.LayoutParams layoutParams,
			RelativeLayout layout) {
		this.activity = activity;
		this.window = window;
		this.layoutParams = layoutParams;
		this.layout = layout;
		this.layoutType = layoutType;
		// Screen size is read once here; a later rotation does not update the clamp limits used in
		// onTouch.
		Display display = window.getWindowManager().getDefaultDisplay();
		config = CalldoradoApplication.getInstance(activity).getClientConfig();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		centerX = display.getWidth() / 2 - layout.getWidth() / 2;
		offsetY = 0;
		offsetX = 0;
		centerY = display.getHeight() / 2 - layout.getHeight();

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startParamX = layoutParams.x;
			startParamY = layoutParams.y;
			touchStartX = event.getRawX();
			touchStartY = event.getRawY();
			downTime = Calendar.getInstance().getTimeInMillis();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Keep the window between the status bar and the bottom of the screen
			if (startParamY + (int) (event.getRawY() - touchStartY) < ViewUtils.getStatusBarHeight(activity) + layout.getHeight() / 2 - screenHeight / 2) {
				layoutParams.y = (ViewUtils.getStatusBarHeight(activity) + layout.getHeight()/2) - screenHeight / 2;
			} else if (startParamY + (int) (event.getRawY() - touchStartY) > screenHeight / 2 - layout.getHeight() / 2) {
				layoutParams.y = screenHeight / 2 - layout.getHeight() / 2;
			} else {
				layoutParams.y = startParamY + (int) (event.getRawY() - touchStartY);
			}
			
			// x changes opposite to the finger: a 50 px move to the right gives startParamX - 50.
			layoutParams.x = startParamX - (int) (event.getRawX() - touchStartX);
			
			window.setAttributes(layoutParams);
			
			return true;
		case MotionEvent.ACTION_UP:
			long endTime = Calendar.getInstance().getTimeInMillis();
			long touchTime = endTime - downTime;
			// A tap still goes on to save the position below, even when starting the activity
			// fails.
			if (touchTime < 100) {
				StatsReceiver.broadcastStats(activity, "aftercall_back_badge_click", null);
				try {
					Intent i = new Intent(activity, CallerIdActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				
			}
			// SearchBadge.create reads this saved Y back and compares it with its close area
			// limit.
			config.setBadgePositionY(layoutParams.y);
			config.setBadgeParamsX(layoutParams.x);
			return true;
		}
		
		return false;
	}
	
}
