/*
 * Debug page for the local stats store, built entirely in code because getLayoutResId returns
 * noLayout's value. createContentView stacks three buttons: one lists stored events, one shows the
 * size of an event batch and starts a stats dispatch, and one inserts 250 test events. Below them
 * come text views for the results, all inside a scroll view. context is captured when the view is
 * built, and every handler and static helper reads it, so none of them can run before
 * createContentView.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.analytics.EventBatch;
import com.calldorado.analytics.StatEvent;
import com.calldorado.analytics.StatsCommunicationService;
import com.calldorado.analytics.StatsDatabase;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.LogUtil;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;
import com.calldorado.android.ui.debugDialogItems.KeyValuePair;

import java.util.List;
import java.util.Random;

public class StatsDebugFragment extends BaseDebugFragment {

	public Context context;
	public TextView statsSendView, availableMemoryView, localStatsView, eventsView;

	public static StatsDebugFragment newInstance() {
		Bundle args = new Bundle();
		args.putString("PAGE_NAME_KEY", "Stats");
		StatsDebugFragment fragment = new StatsDebugFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return -1;
	}

	@Override
	public View createContentView(View view) {
		context = getContext();
		final LinearLayout linearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(layoutParams);

		Button refreshButton = new Button(context);
		refreshButton.setText("Get all stats");
		refreshButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				refreshStats();
			}
		});
		linearLayout.addView(refreshButton);

		Button sendButton = new Button(context);
		sendButton.setText("Send Stats");
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LogUtil.log(getLogTag(), "send stats pressed");

				StatsDatabase db = StatsDatabase.getInstance(getHostContext(StatsDebugFragment.this));
				ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(StatsDebugFragment.this);
				CalldoradoApplication application = CalldoradoApplication.getInstance(getHostContext(StatsDebugFragment.this));
				int rowLimit = application.getConfig().getRowLimit();
				// availMem times 0.80 is rounded to a long, e.g. 1,000,000 free bytes gives
				// 800,000 as the first argument; the configured rowLimit is the second.
				EventBatch statsPayload = db.getEventBatch(Math.round(memoryInfo.availMem * 0.80), rowLimit);

				// Size is the byte length of the batch's serialized string in the platform default
				// charset.
				getAvailableMemoryView(StatsDebugFragment.this).setText("Stats send size: " + statsPayload.serialize().getBytes().length + " bytes");
				getStatsSendView(StatsDebugFragment.this).setText("Available memory size: " + memoryInfo.availMem + " bytes");

				LogUtil.log(getLogTag(), "RowLimit = " + rowLimit);
				LogUtil.log(getLogTag(), "Stats send = " + statsPayload.size());
	
				Toast.makeText(
						getHostContext(StatsDebugFragment.this),
						"Send-stat job enqueued for "
								+ statsPayload.size() + " stats",
						Toast.LENGTH_SHORT).show();

				// The batch above is only measured, logged and counted in the toast; the dispatch
				// is started with the context alone.
				StatsCommunicationService.startStatDispatch(getHostContext(StatsDebugFragment.this));
			}
		});
		linearLayout.addView(sendButton);



		linearLayout.addView(createDivider());

		Button addEventsButton = new Button(context);
		addEventsButton.setText("Generate 250 random test stats");
		addEventsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LogUtil.log(getLogTag(), "create stats pressed");

				StatsDatabase db = StatsDatabase.getInstance(getHostContext(StatsDebugFragment.this));
				// Each event is named by its index, stamped with the current time and given a code
				// from 5 to 10, since nextInt(6) yields 0 to 5.
				for (int i = 0; i < 250; i++) {
					Random random = new Random();
					int testEnumEventCode = random.nextInt(6) + 5;
					StatEvent testEvent = new StatEvent("Event " + String.valueOf(i), System.currentTimeMillis(), "xxx", String.valueOf(testEnumEventCode));
					db.addEvent(testEvent);
				}
				Toast.makeText(
						getHostContext(StatsDebugFragment.this),
						"Created 250 stats",
						Toast.LENGTH_SHORT).show();
			}
		});
		linearLayout.addView(addEventsButton);

		linearLayout.addView(createDivider());
		
		statsSendView = new TextView(context);
		statsSendView.setText("Stats send size:");
		statsSendView.setTextColor(Color.BLACK);
		linearLayout.addView(statsSendView);


		availableMemoryView = new TextView(context);
		availableMemoryView.setTextColor(Color.BLACK);
		availableMemoryView.setText("Available memory size:");
		linearLayout.addView(availableMemoryView);

		localStatsView = new TextView(context);
		linearLayout.addView(localStatsView);

		linearLayout.addView(createDivider());

		eventsView = new TextView(context);
		eventsView.setText("All events listed: \n");
		eventsView.setTextColor(Color.BLACK);
		linearLayout.addView(eventsView);

		// The whole column sits in a scroll view so a long event list can scroll.
		ScrollView scrollView = DebugConfigHelper
				.createScrollView(context);
		scrollView.addView(linearLayout);
		return scrollView;
	}

	/**
	 * Queries the stats and adds to GUI
	 */
	public final void refreshStats() {
		// Resets the header first, so an empty store still shows it, while a non-empty store
		// replaces it with rows.
		eventsView.setText("All events listed: \n");
		eventsView.setTextColor(Color.BLACK);

		StatsDatabase db = StatsDatabase.getInstance(context);
		List<KeyValuePair> keyValuePairs = db.getAllEvents();

		int listedCounter = 0;
		int statCounter = 0;
		if (!keyValuePairs.isEmpty()) {
			eventsView.setText("");
			for (KeyValuePair keyValuePair : keyValuePairs) {
				// The pre-increment makes the loop break on the 100th pair, so at most 99 pairs
				// are shown and summed.
				if (++listedCounter < 100) {
					eventsView.append("\n " + keyValuePair.getKey()
							+ " " + keyValuePair.getValue());
					// Each value is parsed as an int and added to the total; a non-numeric value
					// throws NumberFormatException.
					statCounter += Integer.parseInt(keyValuePair.getValue());
				} else {
					break;
				}
			}
		}

		// The total covers only the listed pairs, none beyond the 99th.
		localStatsView.setText("Current local stats: "
				+ statCounter);
	}

	public static Context getHostContext(StatsDebugFragment fragment) {
		return fragment.context;
	}

	public static ActivityManager.MemoryInfo getMemoryInfo(StatsDebugFragment fragment){
		// Fills a fresh MemoryInfo from the system ActivityManager; the send handler reads its
		// availMem.
		ActivityManager activityManager  = (ActivityManager) fragment.context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	public static TextView getAvailableMemoryView(StatsDebugFragment fragment){
		return fragment.availableMemoryView;
	}

	public static TextView getStatsSendView(StatsDebugFragment fragment){
		return fragment.statsSendView;
	}

	public static final String TAG = StatsDebugFragment.class.getSimpleName();

	public static String getLogTag(){
		return TAG;
	}

	@Override
	public void scrollToLatest() {

	}

	@Override
	public String getPageName() {
		return "Stats";
	}


	

}
