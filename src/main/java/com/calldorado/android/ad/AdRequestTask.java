package com.calldorado.android.ad;

import android.content.Context;

import app.callerid.AdLoadListener;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.adaptor.NetworkAdLoader;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;
import com.calldorado.util.ViewUtils;

/**
 * One waterfall: asks the networks of the default zone's ad profiles (AdZoneDefaults), one after another in the
 * zone's order, until one fills, and then tells the listener once. The result's priority is the filling
 * profile's place in the zone; a waterfall without fill gives a no-fill result of the last profile, whose
 * priority is the zone's size, and a zone without profiles gives null. Each profile keeps its request's status,
 * times and network, and a waterfall without fill is recorded as the waterfall error of the investigation
 * prefs: the debug screen shows both.
 */
public class AdRequestTask implements com.calldorado.android.ad.interfaces.AdLoadListener {

    public static final String TAG = AdRequestTask.class.getSimpleName();

    private final Context context;
    private final AdLoadListener listener;
    private final AdResultSet.AdLoadReason reason;
    private final AdProfileList profiles;
    private final StringBuilder causes = new StringBuilder();
    private int index = -1;
    private NetworkAdLoader loader;

    public AdRequestTask(Context context, AdLoadListener listener, AdResultSet.AdLoadReason reason) {
        this.context = context;
        this.listener = listener;
        this.reason = reason;
        AdZoneList zones = CalldoradoApplication.getInstance(context).getAdContainer().getAdZoneList();
        AdZone zone = zones == null ? null : zones.findZone(AdZoneDefaults.getDefaultZoneName());
        profiles = zone == null ? new AdProfileList() : zone.getAdProfileList();
        profiles.resetProfiles();
        requestNext();
    }

    private void requestNext() {
        index++;
        if (index >= profiles.size()) {
            finish(false);
            return;
        }
        AdProfileModel profile = profiles.get(index);
        profile.loadedFrom = reason;
        loader = new NetworkAdLoader(context, profile);
        if (!profile.isValid() && !profile.isUseTestAdunit()) {
            onFailed("invalid config");
        } else if (!profile.isFill()) {
            onFailed("Forced nofill");
        } else {
            profile.setDidSendRequest(true);
            profile.setRequestStarted(System.currentTimeMillis());
            profile.setRequestStatus(String.valueOf(AdStatus.IN_TRANSIT));
            profile.networkAllDetails = ViewUtils.getNetworkType(context);
            profile.kbpsOnStart = ViewUtils.getNetworkSpeed(context);
            loader.load(this);
        }
    }

    @Override
    public void onSuccess() {
        AdProfileModel profile = profiles.get(index);
        profile.setRequestEnded(System.currentTimeMillis());
        profile.setRequestStatus(String.valueOf(AdStatus.SUCCESS));
        finish(true);
    }

    @Override
    public void onFailed(String cause) {
        AdProfileModel profile = profiles.get(index);
        CalldoradoLogger.debug(TAG, profile.getSdkProvider() + " failed: " + cause);
        if (profile.requestStarted != 0) profile.setRequestEnded(System.currentTimeMillis());
        profile.setRequestStatus(AdStatus.FAILED + "=" + cause);
        causes.append(causes.length() == 0 ? "" : ", ").append(profile.getSdkProvider()).append(": ").append(cause);
        AdDebugHelper.onWaterfallUpdated(context);
        requestNext();
    }

    private void finish(boolean filled) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        clientConfig.setWaterfallRunning(false);
        AdResultSet result = null;
        if (!profiles.isEmpty()) {
            AdProfileModel profile = profiles.get(Math.min(index, profiles.size() - 1));
            result = new AdResultSet(loader, filled, System.currentTimeMillis(), filled ? index : profiles.size(), profile, reason);
        }
        if (filled) {
            clientConfig.setWaterfallStatus("Fill from " + loader.getProviderName());
        } else {
            String error = profiles.isEmpty() ? "No ad profiles in zone " + AdZoneDefaults.getDefaultZoneName() : "No fill: " + causes;
            if (result != null) result.setNofillCause(causes.toString());
            clientConfig.setWaterfallStatus(error);
            context.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE).edit()
                    .putString("INVESTIGATION_KEY_WATERFALL_ERROR", error).apply();
        }
        AdDebugHelper.onWaterfallUpdated(context);
        listener.onAdLoadingFinished(result);
    }
}
