/*
 * Runs ad waterfalls on demand. Each start maps the intent action to a load reason. If ads are
 * enabled and fewer than maxWaterfalls are pending, it counts one more, raises the running flag in
 * ClientConfig and launches an AdRequestTask, which reports back through onAdLoadingFinished. That
 * callback lowers the count, puts the result into the application's priority queue, broadcasts it
 * and tells the buffer listener. The counters, lastLoadReason, maxWaterfalls and stateHolder are
 * inherited from BaseAdLoadingService.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import app.callerid.AdLoadListener;
import app.callerid.ModelsCallback;
import app.callerid.NetworkModelList;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;

/**
 * The ad loader of the Android versions without JobScheduler jobs (AdLoadingJobService): a started service
 * that runs a waterfall (AdRequestTask) for each start whose action names the trigger, at most maxWaterfalls
 * at a time, and puts each result into the ad queue, as the job does. The debug screens bind to it.
 */
public class AdLoadingService extends BaseAdLoadingService implements AdLoadListener {

    public static final String TAG = AdLoadingService.class.getSimpleName();

    /**
     * One binder for the life of the service; getService returns this same instance, so bound
     * clients in this process call the service directly.
     */
    private final IBinder binder = new AdLoadingBinder();
    private AdBufferListener bufferListener;
    private ModelsCallback modelsCallback;
    /**
     * Until loadNetworkModels is first called, getNetworkModels returns this empty list.
     */
    private NetworkModelList networkModels = new NetworkModelList();

    public class AdLoadingBinder extends Binder {
        public AdLoadingService getService() {
            return AdLoadingService.this;
        }
    }

    /** Starts a waterfall for the trigger (REBOOT_INTENT, START_CALL_INTENT, ...). */
    public static void start(Context context, String reason) {
        context.startService(new Intent(context, AdLoadingService.class).setAction(reason));
    }

    /** The same for a call: the ad type is 2 for an incoming call and 3 for an outgoing one. */
    public static void start(Context context, int adType, String reason) {
        // The adType extra is only logged in onStartCommand; the load reason comes from the action
        // alone.
        context.startService(new Intent(context, AdLoadingService.class).setAction(reason).putExtra("adType", adType));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The queue is fetched once per service instance, and onAdLoadingFinished adds every
        // result to it.
        stateHolder = CalldoradoApplication.getInstance(this).getAdPriorityQueue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null action becomes an empty string, because a switch on a null String throws; the
        // empty string then falls to the default case.
        String action = intent.getAction() == null ? "" : intent.getAction();
        // lastLoadReason is set before the checks below, so even a start that is skipped
        // overwrites it.
        switch (action) {
            case "REBOOT_INTENT": lastLoadReason = AdResultSet.AdLoadReason.REBOOT; break;
            case "INIT_SDK_INTENT": lastLoadReason = AdResultSet.AdLoadReason.INIT_SDK; break;
            case "UPGRADE_INTENT": lastLoadReason = AdResultSet.AdLoadReason.UPGRADE; break;
            case "TIMER_INTENT": lastLoadReason = AdResultSet.AdLoadReason.TIMER; break;
            case "START_CALL_INTENT": lastLoadReason = AdResultSet.AdLoadReason.CALL; break;
            case "SEARCH_INTENT": lastLoadReason = AdResultSet.AdLoadReason.SEARCH; break;
            case "END_CALL_INTENT": lastLoadReason = AdResultSet.AdLoadReason.END_CALL; break;
            // Any unlisted action, including an empty one, counts as RECOVERED.
            default: lastLoadReason = AdResultSet.AdLoadReason.RECOVERED; break;
        }
        // The ads-enabled check comes first, so when ads are off nothing is counted, not even a
        // retry.
        if (!CalldoradoApplication.getInstance(this).getClientConfig().areAdsEnabled()) {
            CalldoradoLogger.warn(TAG, "Not loading ads, user is premium");
        } else if (pendingCount >= maxWaterfalls) {
            // At capacity the start is only counted, not queued, so that trigger loads nothing;
            // for example, with maxWaterfalls 2 and two pending, a third START_CALL_INTENT only
            // raises retryCount.
            retryCount++;
            CalldoradoLogger.warn(TAG, "Skipping load from " + action + ", activeWaterfalls=" + pendingCount);
        } else {
            CalldoradoLogger.debug(TAG, "Loading from " + action + ", ad type " + intent.getIntExtra("adType", 0));
            pendingCount++;
            active = true;
            // Raises the shared flag that AdController.isActive reads.
            CalldoradoApplication.getInstance(this).getClientConfig().setWaterfallRunning(true);
            // The task is not kept; the service is passed to it twice, and the task reports back
            // through onAdLoadingFinished.
            new AdRequestTask(this, this, lastLoadReason);
        }
        // With START_NOT_STICKY the system does not restart a killed service with a null intent,
        // so the pending waterfalls are not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onAdLoadingFinished(AdResultSet adResultSet) {
        // Each finished waterfall lowers the count, and active turns false only when none is left;
        // for example, with 2 pending the count drops to 1 and active stays true.
        pendingCount--;
        active = pendingCount > 0;
        // A null result, or one without a successful fill, counts as a failure but is still queued
        // and broadcast below.
        if (adResultSet == null || !adResultSet.isFillResultSuccess()) failureCount++;
        stateHolder.addAd(this, adResultSet);
        // Sends the result itself as an extra of the local broadcast, so any receiver in this
        // process gets the AdResultSet, or null.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("AD_BROADCAST_ACTION").putExtra("AD_BROADCAST_EXTRA", adResultSet));
        // The listener is told only after the queue already holds the result.
        if (bufferListener != null) bufferListener.onBufferIncoming();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int getActiveWaterfalls() {
        return pendingCount;
    }

    /** A timeout in ms for timer reloads, as the debug screen sets it. */
    public void setDebugAdTimeout(long timeout) {
        // The timeout is stored in ClientConfig rather than in the service, so it outlives this
        // instance.
        CalldoradoApplication.getInstance(this).getClientConfig().setDebugAdTimeout(timeout);
    }

    public void setBufferListener(AdBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setModelsCallback(ModelsCallback modelsCallback) {
        this.modelsCallback = modelsCallback;
    }

    /** Reads the saved network events and hands them to the models callback. */
    public void loadNetworkModels() {
        // Replaces the list on every call; the callback is told only if one is set, and otherwise
        // the list is just kept for getNetworkModels.
        networkModels = DebugConfigHelper.loadNetworkList(this);
        if (modelsCallback != null) modelsCallback.onParsed(networkModels);
    }

    public NetworkModelList getNetworkModels() {
        return networkModels;
    }
}
