/*
 * Listens for the system's close-system-dialogs broadcast and turns the "homekey" reason into a
 * callback on a HomeKeyListener. The receiver is created only in setListener, so registerReceiver
 * and unregisterReceiver do nothing until setListener has been called. Errors from registering or
 * unregistering are logged, not thrown.
 */
package com.calldorado.android.search_dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calldorado.android.CalldoradoLogger;

public class HomeKeyWatcher {
	public Context context;
	public IntentFilter filter;
	public InnerRecevier receiver;
	public HomeKeyListener listener;

	public interface HomeKeyListener {

		void onHomeKeyPressed();

	}

	public HomeKeyWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * Call this before registerReceiver. Each call makes a new receiver instance, and
	 * unregisterReceiver removes only the current one.
	 */
	public final void setListener(HomeKeyListener listener) {
		this.listener = listener;
		receiver = new InnerRecevier();
	}

	public final void registerReceiver() {
		try {
			if (receiver != null) {
				context.registerReceiver(receiver, filter);
			}
		}
		catch (Exception e) {
			CalldoradoLogger.error("hg", e.getMessage());
		}
	}

	/**
	 * Android throws IllegalArgumentException when it is asked to unregister a receiver that is
	 * not registered; that exception is caught and logged here.
	 */
	public final void unregisterReceiver() {
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
		}
		catch (Exception e) {
			CalldoradoLogger.error("hg", e.getMessage());
		}
	}

	class InnerRecevier extends BroadcastReceiver {

		public final String SYSTEM_DIALOG_REASON_KEY = "reason";
		public final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
		public final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					CalldoradoLogger.debug("hg", "action:" + action + ",reason:" + reason);
					if (listener != null) {
						// Only "homekey" reaches the listener. "recentapps" is matched but does
						// nothing, and other reasons such as "globalactions" are only logged.
						if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
							listener.onHomeKeyPressed();
						}
						else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {

						}
					}
				}
			}

		}

	}
}
