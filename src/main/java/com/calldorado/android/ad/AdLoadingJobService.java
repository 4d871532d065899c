/*
 * Runs ad-loading waterfalls as scheduled jobs. scheduleAdLoadingJob turns a trigger action into a
 * job id. onStartJob maps that id back to an action name and an AdLoadReason, and stops early when
 * ads are disabled or when the priority queue is full of valid ads, except for timer jobs.
 * Otherwise it records the waterfall start and launches an AdRequestTask, whose callback reaches
 * onAdLoadingFinished. That method queues and broadcasts the result, may schedule the next timer
 * job, reports fill statistics and ends the job. onCreate must run first, since both job paths use
 * the application and client config it fetches.
 */
package com.calldorado.android.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import app.callerid.AdLoadListener;
import app.callerid.NetworkModel;
import app.callerid.NetworkModelList;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.AppLogger;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.util.ViewUtils;

import java.util.UUID;

public class AdLoadingJobService extends JobService implements AdLoadListener {
    public final static String TAG = AdLoadingJobService.class.getSimpleName();
    public static String getTag() {
        return TAG;
    }
    public ClientConfig clientConfig;
    public CalldoradoApplication application;
    /**
     * Holds the parameters of the most recent onStartJob and is overwritten by each new job;
     * onAdLoadingFinished passes whatever it holds to jobFinished.
     */
    public JobParameters jobParams;

    /**
     * Goes up when a task starts and down in onAdLoadingFinished; it only feeds log and debug
     * messages.
     */
    public int activeWaterfalls = 0;

    public AdLoadingJobService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are read in onStartJob and onAdLoadingFinished, which the system calls after
        // onCreate.
        application = CalldoradoApplication.getInstance(this);
        clientConfig = application.getClientConfig();
    }

    @Override
    public void onDestroy() {

        AppLogger.info(TAG, "onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {


        jobParams = params;
        String action;

        // Inverse of the id table in scheduleAdLoadingJob. The action name serves the logs and the
        // timer exemption in the queue check below. Ids outside the table, such as the fallback
        // 3520, give "default".
        switch (params.getJobId()) {
            case 1000:
                action = "REBOOT_INTENT";
                break;
            case 2000:
                action = "INIT_SDK_INTENT";
                break;
            case 3000:
                action = "UPGRADE_INTENT";
                break;
            case 4000:
                action = "TIMER_INTENT";
                break;
            case 5000:
                action = "START_CALL_INTENT";
                break;
            case 6000:
                action = "SEARCH_INTENT";
                break;
            case 7000:
                action = "SERVICE_RECOVERED_INTENT";
                break;
            case 8000:
                action = "END_CALL_INTENT";
                break;
            default:
                action = "default";
                break;
        }

        AdResultSet.AdLoadReason reason;
        // Unknown ids fall back to RECOVERED, the same as 7000, so a job scheduled for an unlisted
        // action loads with reason RECOVERED.
        switch (params.getJobId()) {
            case 1000:
                reason = AdResultSet.AdLoadReason.REBOOT;
                break;
            case 2000:
                reason = AdResultSet.AdLoadReason.INIT_SDK;
                break;
            case 3000:
                reason = AdResultSet.AdLoadReason.UPGRADE;
                break;
            case 4000:
                reason = AdResultSet.AdLoadReason.TIMER;
                break;
            case 5000:
                reason = AdResultSet.AdLoadReason.CALL;
                break;
            case 6000:
                reason = AdResultSet.AdLoadReason.SEARCH;
                break;
            case 7000:
                reason = AdResultSet.AdLoadReason.RECOVERED;
                break;
            case 8000:
                reason = AdResultSet.AdLoadReason.END_CALL;
                break;
            default:
                reason = AdResultSet.AdLoadReason.RECOVERED;
                break;
        }

        AppLogger.info(TAG, "onStartJob from " + action + ",      loadedFrom = " + reason);

        // Returning false tells JobScheduler the work is already done, so no jobFinished call
        // follows.
        if (!clientConfig.areAdsEnabled()) {
            AppLogger.error(TAG, "Not loading ads, user is premium");
            return false;
        }

        // With debug enabled, the persisted network event list is loaded once, and a
        // default-network callback is registered at most once per service instance.
        // networkCallbackSet is set before registering, so later jobs on the same instance skip
        // this block.
        if (clientConfig.isDebugEnabled()) {
            if (eventList == null) {
                eventList = DebugConfigHelper.loadNetworkList(this);
            }

            if (!networkCallbackSet) {
                if (this.getSystemService(CONNECTIVITY_SERVICE) != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Registration runs only from Android O on; on older devices only the SDK
                    // level is logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && connectivityManager != null) {
                        networkCallbackSet = true;

                        // Available, lost and unavailable events are stored through addEvent with
                        // the current network type and speed; link and losing changes are only
                        // logged and capability changes are ignored.
                        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                AppLogger.info(getTag(), "onAvailable network info = " + network.toString());

                                String info = ViewUtils.getNetworkType(AdLoadingJobService.this) + " Speed:" + ViewUtils.getNetworkSpeed(AdLoadingJobService.this) + "Kbps";
                                NetworkModel eventModel = new NetworkModel(UUID.randomUUID().toString(), "onAvailable", info, null, System.currentTimeMillis());
                                addEvent(AdLoadingJobService.this, eventModel);
                            }

                            @Override
                            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                                super.onCapabilitiesChanged(network, networkCapabilities);
                            }

                            @Override
                            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                                super.onLinkPropertiesChanged(network, linkProperties);
                                AppLogger.info(getTag(), "onLinkPropertiesChanged network info = " + network.toString() + "\n" +
                                        "linkProperties=" + linkProperties.toString());
                            }

                            @Override
                            public void onLosing(Network network, int maxMsToLive) {
                                super.onLosing(network, maxMsToLive);
                                AppLogger.info(getTag(), "onLosing network info = " + network.toString() + "\n" +
                                        "maxMsToLive=" + maxMsToLive);
                            }

                            @Override
                            public void onLost(Network network) {
                                super.onLost(network);
                                AppLogger.info(getTag(), "onLost network info = " + network.toString());

                                String info = ViewUtils.getNetworkType(AdLoadingJobService.this) + " Speed:" + ViewUtils.getNetworkSpeed(AdLoadingJobService.this) + "Kbps";
                                NetworkModel eventModel = new NetworkModel(UUID.randomUUID().toString(), "onLost", info, null, System.currentTimeMillis());
                                addEvent(AdLoadingJobService.this, eventModel);

                            }

                            @Override
                            public void onUnavailable() {
                                super.onUnavailable();
                                AppLogger.info(getTag(), "onUnavailable");

                                String info = ViewUtils.getNetworkType(AdLoadingJobService.this) + " Speed:" + ViewUtils.getNetworkSpeed(AdLoadingJobService.this) + "Kbps";
                                NetworkModel eventModel = new NetworkModel(UUID.randomUUID().toString(), "onUnavailable", info, null, System.currentTimeMillis());
                                addEvent(AdLoadingJobService.this, eventModel);
                            }
                        });
                    } else {
                        AppLogger.debug(TAG, "API version not supported");
                        AppLogger.debug(TAG, "connectivityManager is " + connectivityManager + ", Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                    }
                } else {
                    AppLogger.debug(TAG, "Context null");
                }
            }
            AppLogger.debug(TAG, "isDefaultNetworkCallbackSet = " + networkCallbackSet);
        }

        // Loading is skipped only when all three hold: the queue is at or above its maximum, none
        // of its ads is invalid, and this is not a timer job. For example, with a maximum of 3 and
        // 3 valid ads, a call-triggered job returns false here while a timer job still loads.
        if (application.getAdPriorityQueue().size() >= application.getAdPriorityQueue().getMaxAds() &&
                !application.getAdPriorityQueue().hasInvalidAd() &&
                !"TIMER_INTENT".equals(action)) {

            String info = "Skipping load. \n currentAds=" + application.getAdPriorityQueue().size() + ", activeWaterfalls=" + activeWaterfalls + ", containsNoFillResults=" + application.getAdPriorityQueue().hasInvalidAd() + ", action=" + action;
            AppLogger.warn(TAG, info);
            ViewUtils.saveDebugMessage(this, info);
            return false;

        } else {
            AppLogger.debug(TAG, "loadAd started with network from " + reason.toString());

            if (clientConfig.isDebugEnabled()) {
                AdDebugHelper.onLoadStarted(this);
            }

            // The client config is marked running, with a start time, before the task starts.
            clientConfig.setWaterfallStartTime(System.currentTimeMillis());
            clientConfig.setWaterfallRunning(true);

            clientConfig.setWaterfallStatus("Running...");
            activeWaterfalls++;
            AppLogger.debug(TAG, "activeWaterfalls=" + activeWaterfalls);

            // The trigger reason and start time are recorded and the waterfall error is emptied,
            // so an error left by the previous run does not carry over into this one.
            SharedPreferences prefs = this.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("INVESTIGATION_KEY_TRIGGER_NAME", reason.toString());
            editor.putString("INVESTIGATION_KEY_WATERFALL_ERROR", "");
            editor.putLong("INVESTIGATION_KEY_TRIGGER_TIME_START", System.currentTimeMillis());
            editor.apply();

            // The task is not kept. Completion arrives through this service, in onAdLoadingFinished,
            // which calls jobFinished with this job's own parameters.
            new AdRequestTask(this, adResultSet -> {
                jobParams = params;
                onAdLoadingFinished(adResultSet);
            }, reason);
        }
        // True keeps the job active after this method returns; it ends when onAdLoadingFinished
        // calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        AppLogger.info(TAG, "onStopJob");

        // False means a job stopped by the system is not rescheduled.
        return false;
    }

    /**
     * Schedules one job for a trigger action, with a 1 ms minimum latency and override deadline.
     * The job is due at once and runs by the deadline even if no network is up. Without a network
     * the no-fill statistics are sent right away, yet the job is still scheduled.
     */
    public static void scheduleAdLoadingJob (Context context, String action) {
        AppLogger.debug(TAG, "scheduleAdLoadingJob from " + action );

        ComponentName componentName = new ComponentName(context, AdLoadingJobService.class);

        if (!ViewUtils.isNetworkAvailable(context)) {
            StatsReceiver.sendEventIfEnabled(context, "waterfall_nofill_has_no_connection", null);
            StatsReceiver.sendEventIfEnabled(context, "waterfall_no_fill", null);
            ViewUtils.sendTrackedEvent(context, "waterfall_no_fill", ViewUtils.ErrorChannel.crashlytics, "");
        }

        // Actions missing from the table keep this fallback id, which onStartJob reads as
        // "default" with reason RECOVERED.
        int id = 3520;

        // Each action has its own id, and scheduling an id that is already pending replaces that
        // job. Repeated triggers of one action therefore collapse into one load, while different
        // actions can wait side by side.
        switch (action) {
            case "REBOOT_INTENT":
                id = 1000;
                break;
            case "INIT_SDK_INTENT":
                id = 2000;
                break;
            case "UPGRADE_INTENT":
                id = 3000;
                break;
            case "TIMER_INTENT":
                id = 4000;
                break;
            case "START_CALL_INTENT":
                id = 5000;
                break;
            case "SEARCH_INTENT":
                id = 6000;
                break;
            case "SERVICE_RECOVERED_INTENT":
                id = 7000;
                break;
            case "END_CALL_INTENT":
                id = 8000;
                break;
            default:
                break;
        }

        // The exponential backoff starts at 10 s and applies only if a reschedule is
        // requested. The job is not persisted, so pending jobs are lost on reboot.
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(id, componentName)
                .setBackoffCriteria(10000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .setPersisted(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // When the scheduler is null or scheduling fails, only a tracked error event is sent and
        // no load takes place.
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (jobScheduler != null) {
            final int result = jobScheduler.schedule(jobInfoBuilder.build());
            if (result == JobScheduler.RESULT_SUCCESS) {
                AppLogger.debug(TAG, "jobScheduler success");
            } else {
                ViewUtils.sendTrackedEvent(context, "service_scheduling_failed", ViewUtils.ErrorChannel.crashlytics, "");
            }
        } else {
            ViewUtils.sendTrackedEvent(context, "service_scheduler_null", ViewUtils.ErrorChannel.crashlytics, "");
            AppLogger.error(TAG, "Jobscheduler is null");
        }
    }

    /**
     * Sends the result back to the activity and records the fill statistics.
     */
    @Override
    public void onAdLoadingFinished(AdResultSet adResultSet) {
        // The result, even a null one, goes to the application's priority queue. It is then sent
        // as a Serializable extra in a local broadcast aimed at CallerIdActivity in this package.
        activeWaterfalls--;

        application.getAdPriorityQueue().addAd(this, adResultSet);

        ComponentName name = new ComponentName(this, CallerIdActivity.class);
        Intent broadcastIntent = new Intent("AD_BROADCAST_ACTION");
        broadcastIntent.putExtra("AD_BROADCAST_EXTRA", adResultSet);
        broadcastIntent.setComponent(name);
        broadcastIntent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

        AppLogger.debug(TAG, "onAdLoadingFinished adPriorityQueue size()=" + application.getAdPriorityQueue().size() + ", activeWaterfalls=" + activeWaterfalls);

        String info = "";

        if (adResultSet != null) {
            // A follow-up timer job is scheduled only when the loading mode is 4 and the result
            // was not loaded for a call or a search. For example, in mode 4 a TIMER or END_CALL
            // result schedules the next timer while a CALL result does not, and other modes never
            // do.
            boolean shouldStartAlarmTimer = true;
            if (adResultSet.getLoadedFrom() == AdResultSet.AdLoadReason.CALL ||
                    adResultSet.getLoadedFrom() == AdResultSet.AdLoadReason.SEARCH ||
                    clientConfig.getAdLoadingMode() != 4) {
                shouldStartAlarmTimer = false;
            }

            if (shouldStartAlarmTimer) {
                // The timer job runs after the profile's timeout for this reason. It uses the
                // timer job id, so a new timer replaces the pending one.
                long timeoutToAdd = adResultSet.getProfileModel().getAdTimeout(this, adResultSet.getLoadedFrom());
                JobInfo.Builder timerJobBuilder = new JobInfo.Builder(4000, new ComponentName(this, AdLoadingJobService.class))
                        .setMinimumLatency(timeoutToAdd)
                        .setOverrideDeadline(timeoutToAdd)
                        .setPersisted(false)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                JobScheduler timerScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (timerScheduler != null) {
                    timerScheduler.schedule(timerJobBuilder.build());
                }
            }

            // A fill without a view still counts as a fill; only the info text passed to the
            // overview statistics marks it as "(empty view)".
            if (adResultSet.isFillResultSuccess()) {
                if (!adResultSet.hasView())
                    info = "(empty view)";

                OverviewCalldoradoFragment.onWaterfallFill(clientConfig, info);
                StatsReceiver.sendEventIfEnabled(this, "waterfall_fill", null);

                ViewUtils.sendTrackedEvent(this, "waterfall_fill", ViewUtils.ErrorChannel.crashlytics, adResultSet.getAdKey());
            } else {
                // A no-fill first sends the event for having or lacking a connection, then the
                // general no-fill event, and tags the tracked event with the profile's ad unit id.
                OverviewCalldoradoFragment.onWaterfallNoFill(clientConfig);
                if (ViewUtils.isNetworkAvailable(this)) {
                    StatsReceiver.sendEventIfEnabled(this, "waterfall_nofill_has_connection", null);
                } else {
                    StatsReceiver.sendEventIfEnabled(this, "waterfall_nofill_has_no_connection", null);
                }
                StatsReceiver.sendEventIfEnabled(this, "waterfall_no_fill", null);

                ViewUtils.sendTrackedEvent(this, "waterfall_no_fill", ViewUtils.ErrorChannel.crashlytics, adResultSet.getAdKey());
            }
        } else {
            // A null result is reported like a no-fill, but with an empty ad key and without
            // scheduling a timer.
            AppLogger.error(TAG, "adResultSet==null - waterfall list might be empty");
            OverviewCalldoradoFragment.onWaterfallNoFill(clientConfig);
            if (ViewUtils.isNetworkAvailable(this)) {
                StatsReceiver.sendEventIfEnabled(this, "waterfall_nofill_has_connection", null);
            } else {
                StatsReceiver.sendEventIfEnabled(this, "waterfall_nofill_has_no_connection", null);
            }
            StatsReceiver.sendEventIfEnabled(this, "waterfall_no_fill", null);

            ViewUtils.sendTrackedEvent(this, "waterfall_no_fill", ViewUtils.ErrorChannel.crashlytics, "");
        }

        // False asks JobScheduler not to retry this job, even after a no-fill.
        jobFinished(jobParams, false);
    }

    /**
     * Guards the network callback registration so it happens once per service instance.
     */
    public boolean networkCallbackSet = false;
    /**
     * Persisted network events, loaded lazily and shared by the debug setup in onStartJob and by
     * addEvent.
     */
    public NetworkModelList eventList;

    /**
     * Loads the list if needed, appends the event and saves the whole list on each call, so every
     * recorded network change is persisted at once.
     */
    public static void addEvent(AdLoadingJobService adLoadingService, NetworkModel eventModel) {
        if (adLoadingService.eventList == null) {
            adLoadingService.eventList = DebugConfigHelper.loadNetworkList(adLoadingService);
        }

        adLoadingService.eventList.add(eventModel);
        DebugConfigHelper.saveNetworkList(adLoadingService, adLoadingService.eventList);
    }

}
