/*
 * Turns analytics events into Intents aimed at StatsCommunicationService and passes each one to
 * its insertStatEvent, or to insertStatArrayEvent for lists, with the application context. Every
 * event Intent carries the name or list under a fixed extra key plus a millisecond timestamp,
 * which is the current time except where the caller supplies one. Some senders first check a
 * default shared preference or a feature flag from the app config, and log or silently drop the
 * event when the check fails. The receiver handles only the daily alarm action, by starting the
 * stat dispatch; the boot and charging helpers start the same dispatch.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.FeatureConfig;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * StatsReceiver class to hand stat events over to StatsCommunicationService
 * and to start the stat dispatch on the daily alarm.
 */
public class StatsReceiver extends BroadcastReceiver
{

	/**
	 * Builds "ad_click_" plus the suffix, so the suffix "native" gives "ad_click_native", and
	 * stamps it with the current time before handing it to the service's single-event insert.
	 */
	public static void sendAdClickEvent(final Context context, String suffix)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				new StringBuilder().append("ad_click_").append(suffix).toString());
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * Passes the event name unchanged with the current time; sendPlainEvent and sendLoggedEvent
	 * below build exactly the same Intent, so callers can use any of the three.
	 */
	public static void sendEvent(final Context context, String event)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	public static void sendPlainEvent(final Context context, String event)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	public static void sendLoggedEvent(final Context context, String event)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * Prefixes "reengagement_clicked_", so the suffix "notification" becomes
	 * "reengagement_clicked_notification"; sendReengagementShown does the same with
	 * "reengagement_shown_".
	 */
	public static void sendReengagementClicked(final Context context, String suffix)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				new StringBuilder().append("reengagement_clicked_").append(suffix).toString());
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	public static void sendReengagementShown(final Context context, String suffix)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				new StringBuilder().append("reengagement_shown_").append(suffix).toString());
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * Wraps one name in a one-element list, so it travels through the array extra and
	 * insertStatArrayEvent instead of the single-string path.
	 */
	public static void sendEventAsList(final Context context, String event)
	{
		ArrayList<String> opList = new ArrayList<String>();
		opList.add(event);
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_array", opList);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatArrayEvent(context.getApplicationContext(),
				calldoradoStats);
	}

	/**
	 * Checks the filter before any Intent is built, and the preference counts as true when it was
	 * never written. For example, with it absent, "wic_a_open" returns early while
	 * "wic_a_search_during_ring" and "call_end" are sent; with it set to false, every event is
	 * sent.
	 */
	public static void sendFilteredEvent(final Context context, String event)
	{
		// While enableWicStats is set, "wic_a" events other than the two search events are skipped
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (mSharedPreferences.getBoolean("enableWicStats", true))
		{
			if (!event.equals("wic_a_search_during_call") && !event.equals("wic_a_search_during_ring"))
			{
				// contains matches anywhere in the name, so "my_wic_a_tap" is dropped just like a
				// name that starts with "wic_a".
				if(event.contains("wic_a")){
					return;
				}
			}
		}
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", event);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
		

	}

	/**
	 * Sends the caller's list as it is under the array extra, with one timestamp shared by every
	 * name in it; sendEventBatch is identical.
	 */
	public static void sendEventArray(final Context context, ArrayList<String> argEventArray)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_array", argEventArray);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatArrayEvent(context.getApplicationContext(),
				calldoradoStats);
	}

	public static void sendEventBatch(final Context context, ArrayList<String> argEventArray)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_array", argEventArray);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatArrayEvent(context.getApplicationContext(),
				calldoradoStats);
	}

	/**
	 * Sends the event only when the "phonestate" feature is enabled in the config's feature
	 * settings. A null context, application instance, config or settings leaves the flag object
	 * null, and then the event is only logged as disabled. The other three sendPs methods repeat
	 * this gate, each with its own fixed event name.
	 */
	public static void sendPsDontStartActivityCall(final Context context)
	{
		FeatureConfig mFeatureConfig = null;
		// Each link is tested before the next one is called, so a null link ends the chain before
		// it is dereferenced.
		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getConfig() != null && CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings() != null) {
			mFeatureConfig = new FeatureConfig(CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings());
		}

		if (mFeatureConfig != null && mFeatureConfig.isFeatureEnabled("phonestate")) {


			Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
			calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_dont_start_activity_call");
			calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
		} else {
			CalldoradoLogger.debug("com.calldorado.StatsReceiver", "Logging disabled for - phonestate");
		}
	}

	public static void sendPsIdleEndCall(final Context context)
	{
		FeatureConfig mFeatureConfig = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getConfig() != null && CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings() != null) {
			mFeatureConfig = new FeatureConfig(CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings());
		}

		if (mFeatureConfig != null && mFeatureConfig.isFeatureEnabled("phonestate")) {


			Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
			calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_idle_end_call");
			calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
		} else {
			CalldoradoLogger.debug("com.calldorado.StatsReceiver", "Logging disabled for - phonestate");
		}
	}

	public static void sendPsRingingCall(final Context context)
	{
		FeatureConfig mFeatureConfig = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getConfig() != null && CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings() != null) {
			mFeatureConfig = new FeatureConfig(CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings());
		}

		if (mFeatureConfig != null && mFeatureConfig.isFeatureEnabled("phonestate")) {


			Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
			calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_ringing_call");
			calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
		} else {
			CalldoradoLogger.debug("com.calldorado.StatsReceiver", "Logging disabled for - phonestate");
		}
	}

	public static void sendPsStartActivityCall(final Context context)
	{
		FeatureConfig mFeatureConfig = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null && CalldoradoApplication.getInstance(context).getConfig() != null && CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings() != null) {
			mFeatureConfig = new FeatureConfig(CalldoradoApplication.getInstance(context).getConfig().getFeatureSettings());
		}

		if (mFeatureConfig != null && mFeatureConfig.isFeatureEnabled("phonestate")) {


			Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
			calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_start_activity_call");
			calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
		} else {
			CalldoradoLogger.debug("com.calldorado.StatsReceiver", "Logging disabled for - phonestate");
		}
	}


	/**
	 * Reads the previous report time, then overwrites it with now before comparing, so the next
	 * call compares against this one. The ping to the service goes out on every call, whatever the
	 * comparison gives. For example, a last report on the 3rd and a call on the 4th give one
	 * tracked event plus the ping; a second call later on the 4th gives only the ping.
	 */
	public static void reportActiveUsers(Context context)
	{
		long lastReportedTime = CalldoradoApplication.getInstance(context).getConfig().getLastActiveUsersReportTime();

		Calendar oldcal = Calendar.getInstance();
		oldcal.setTimeInMillis(lastReportedTime);

		Calendar currentCalendar = Calendar.getInstance();
		CalldoradoApplication.getInstance(context).getConfig().setLastActiveUsersReportTime(currentCalendar.getTimeInMillis());

		// Only the day of month is compared with the last report
		if(currentCalendar.get(Calendar.DAY_OF_MONTH) != oldcal.get(Calendar.DAY_OF_MONTH)) {
			ViewUtils.sendTrackedEvent(context, "active_users_cdo",
					ViewUtils.ErrorChannel.firebase, "active_users_reported_once_a_day");
		}

		StatsCommunicationService.sendPing(context.getApplicationContext());
	}

	/**
	 * Only asks the service for its inactive ping; no event Intent is built here.
	 */
	public static void dispatchStats(Context context)
	{
		StatsCommunicationService.sendInactivePing(context.getApplicationContext());
	
	}

	/**
	 * Boot and charging (onSystemCharge) both start the same dispatch as the daily alarm, but pass
	 * the application context.
	 */
	public static void onSystemBooted(Context context)
	{
		CalldoradoLogger.debug("com.calldorado.StatsReceiver",
				"ACTION_SYSTEM_BOOTED. Dispatching stat events");
		StatsCommunicationService.startStatDispatch(context.getApplicationContext());
	}

	public static void onSystemCharge(Context context)
	{
		CalldoradoLogger.debug("com.calldorado.StatsReceiver",
				"ACTION_SYSTEM_CHARGE. Dispatching stat events");
		StatsCommunicationService.startStatDispatch(context.getApplicationContext());
	}

	/**
	 * Joins the two parts with an underscore, so ("call", "end") gives "call_end"; StringBuilder
	 * appends a null suffix as the text "null".
	 */
	public static void sendEventWithSuffix(Context context, String eventName, String suffix)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				new StringBuilder().append(eventName).append("_").append(suffix).toString());
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * Adds the ad unit id as a separate extra beside the event name, so both reach the service in
	 * the same Intent.
	 */
	public static void sendAdUnitEvent(Context context, String eventName, String ad_unit_id)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", eventName);
		calldoradoStats.putExtra("PARAM_EXTRA_AD_UNIT_ID_STRING", ad_unit_id);
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",
				System.currentTimeMillis());
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * An empty or null activatableItem sends the event with no condition; otherwise the event is
	 * sent only if that feature is enabled in the config's feature settings. A null context falls
	 * to the else branch and is only logged, so no Intent is built with a null context.
	 */
	public static void sendEventIfEnabled(Context mContext, String item,
										  String activatableItem)
	{
		// TextUtils.isEmpty short-circuits the test, so the config is read only when an item is
		// named.
		if (mContext != null && (TextUtils.isEmpty(activatableItem) || (new FeatureConfig(CalldoradoApplication.getInstance(mContext).getConfig().getFeatureSettings())).isFeatureEnabled(activatableItem))) {
			Intent calldoradoStats = new Intent(mContext, StatsCommunicationService.class);
			calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string", item);
			calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP",System.currentTimeMillis());
			StatsCommunicationService.insertStatEvent(mContext.getApplicationContext(),calldoradoStats);


		} else {
			CalldoradoLogger.debug("com.calldorado.StatsReceiver", "Logging disabled for - " + activatableItem);
		}
	}

	/**
	 * The timestamp is whatever the caller passes, not the moment of this call; sendAdShown does
	 * the same for "AdShown".
	 */
	public static void sendActivityShown(Context context, long time)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				"ActivityShown");
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", time);
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	public static void sendAdShown(Context context, long time)
	{
		Intent calldoradoStats = new Intent(context, StatsCommunicationService.class);
		calldoradoStats.putExtra("com.calldorado.stats.receiver.extra.event_string",
				"AdShown");
		calldoradoStats.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", time);
		StatsCommunicationService.insertStatEvent(context.getApplicationContext(), calldoradoStats);
	}

	/**
	 * Any action other than ACTION_DAILY_ALARM falls through the switch and is ignored. The null
	 * check must come first, because a switch on a null String throws NullPointerException. The
	 * dispatch here gets the receiver's context, not the application context used elsewhere.
	 */
	@Override
	public void onReceive(final Context context, Intent calldoradoStats)
	{
		if (calldoradoStats.getAction() == null)
		{
			CalldoradoLogger.error("com.calldorado.StatsReceiver", "Stat action is null");
			return;
		}

		String action = calldoradoStats.getAction();
		switch (action)
		{
			case "ACTION_DAILY_ALARM":
				CalldoradoLogger.debug("com.calldorado.StatsReceiver",
						"ACTION_DAILY_ALARM. Dispatching stat events");
				StatsCommunicationService.startStatDispatch(context);

				break;
		}
	}

	// The same events under the names of the call-state chain and the caller-ID screens.

	public static void sendStat(Context context, String event, String activatableItem)
	{
		sendEventIfEnabled(context, event, activatableItem);
	}

	/**
	 * With no activatable item, the event skips every feature gate and goes through sendEvent.
	 */
	public static void sendStat(Context context, String event)
	{
		sendEvent(context, event);
	}

	/**
	 * Uses the same gate as the three-argument sendStat.
	 */
	public static void broadcastStats(Context context, String event, String activatableItem)
	{
		sendEventIfEnabled(context, event, activatableItem);
	}

	/**
	 * Each call-state hook maps to one phonestate-gated event: ringing, idle end, aftercall start
	 * and aftercall skip.
	 */
	public static void onCallStarted(Context context)
	{
		sendPsRingingCall(context);
	}

	public static void onCallEnded(Context context)
	{
		sendPsIdleEndCall(context);
	}

	public static void onAftercallStarting(Context context)
	{
		sendPsStartActivityCall(context);
	}

	public static void onAftercallSkipped(Context context)
	{
		sendPsDontStartActivityCall(context);
	}

	/** A call came while the user has every caller-ID screen switched off. */
	public static void onCdoDisabled(Context context)
	{
		// Not gated by any preference or feature flag.
		sendEvent(context, "noshow_cdo_disabled");
	}
}
