/*
 * Loads one interstitial for an ad zone by walking the zone's ad profiles in list order from index
 * 0. It moves to the next profile whenever one is invalid, marked no-fill, cannot be created or
 * reports failure. The first success keeps the interstitial in currentInterstitial, sets both
 * flags and calls onLoadSuccess. Running out of profiles sets finishedLoading, calls onLoadFailed
 * and resets targeting. Callers start with loadIfPremium and later call showInterstitial,
 * setInterstitialListener and destroyInterstitial, all of which act on the interstitial created
 * last.
 */
package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.AdTargeting;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ad.InterstitialFactory;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;

/**
 * Loads an interstitial for a zone by trying its ad profiles in order
 */

public class InterstitialSerialLoader {

    public static final String TAG = InterstitialSerialLoader.class.getSimpleName();
    public static String getTag() { return TAG; }

    public LoaderCallback listener = null;
    public InterstitialTag interstitialListener = null;
    /**
     * These static accessors let the anonymous load listener reach the fields.
     */
    public static LoaderCallback getListener(InterstitialSerialLoader i) { return i.listener; }
    public static InterstitialTag getInterstitialListener(InterstitialSerialLoader i) { return i.interstitialListener; }

    public static InterstitialAd2 getCurrentInterstitial(InterstitialSerialLoader i) { return i.currentInterstitial; }

    /**
     * Position in adProfileList of the profile being tried; it only ever increases, so a loader
     * walks its list once.
     */
    public int index = 0;
    /**
     * Set on success and also when every profile has failed, so on its own it does not mean an ad
     * is ready.
     */
    public boolean finishedLoading = false;
    public boolean hasInterstitialResult = false;
    public Context context;
    public AdProfileList adProfileList;
    public AdTargeting targeting;
    public int loadAttempts = 0;
    /**
     * Fixed at construction, and the controller and list lookups compare it with equals.
     */
    public final String zone;
    public CalldoradoApplication app;
    public InterstitialAd2 currentInterstitial;

    public static boolean setHasInterstitialResult(InterstitialSerialLoader i) {
        i.hasInterstitialResult = true; return true;
    }
    public static boolean setFinishedLoading(InterstitialSerialLoader i) {
        i.finishedLoading = true; return true;
    }

    public InterstitialSerialLoader(Context context, String zone, LoaderCallback listener) {
        this.context = context;
        this.zone = zone;
        this.listener = listener;
        app = CalldoradoApplication.getInstance(context);
        targeting = app.getTargeting();
        // When the zone is missing from the ad config, adProfileList stays null and loadIfPremium
        // loads nothing.
        if (app.getAdConfig() == null
                || app.getAdConfig().getAdZoneList() == null
                || app.getAdConfig().getAdZoneList().findZone(zone) == null) {
            CalldoradoLogger.error(TAG, "adProfileList is null");
        } else {
            this.adProfileList = app.getAdConfig().getAdZoneList().findZone(zone).getAdProfileList();
        }
    }

    /**
     * Because finishedLoading is also set after every profile fails, callers need
     * hasInterstitialResult to tell a success apart.
     */
    public final InterstitialAd2 getLoadedInterstitial() {
        if(finishedLoading) {
            return currentInterstitial;
        } else {
            CalldoradoLogger.warn(TAG, "Not done loading interstitial...");
        }
        return null;
    }

    public final void tryNextProfile() {
        CalldoradoLogger.debug(TAG, "Trying next adprofile model on index${} " + index);
        // Example: with three profiles, a failure at index 2 moves index to 3, which is not below
        // the size, so loading ends with onLoadFailed.
        index++; // Increment the index to try the next one
        if (adProfileList != null && index < adProfileList.size()) {
            loadCurrentProfile();
        } else {
            finishedLoading = true;
            if(listener != null) listener.onLoadFailed();
            // Targeting is reset only when the whole list is used up, not between profiles.
            if(targeting != null) targeting.reset();
        }
    }

    public final String getZone() {
        return zone;
    }

    /**
     * Starts loading the ad profiles of the zone, one after another
     */
    public final void loadIfPremium() {
        // Nothing loads and no callback fires when the list is null or empty or ads are disabled,
        // so the LoaderCallback may never hear back.
        if (adProfileList != null && !adProfileList.isEmpty() && app.getClientConfig().areAdsEnabled()) {
            CalldoradoLogger.debug(TAG, "loading, adProfileList size = "+adProfileList.size());
            loadCurrentProfile();
        } else if (adProfileList == null) {
            CalldoradoLogger.error(TAG, "adProfileList is null");
        } else if (adProfileList.isEmpty()) {
            CalldoradoLogger.error(TAG, "adProfileList is empty");
        } else {
            CalldoradoLogger.warn(TAG, "Premium="+ app.getClientConfig().areAdsEnabled());
        }
    }

    /**
     * Used to load the current ad profile item
     */

    public final void loadCurrentProfile() {

        // Handles a null or empty list or an index at the end; tryNextProfile then raises index
        // again, its size test fails too, and it reports failure.
        if (adProfileList == null
                || adProfileList.isEmpty()
                || index == adProfileList.size()) {
            tryNextProfile();
            CalldoradoLogger.warn(TAG, "Trying next because list is null, empty or reached the end");
            return;
        }

        final AdProfileModel profile = adProfileList.get(index);

        // Profiles flagged to use a test ad unit are tried even when they are not valid.
        if (!profile.isValid() && !profile.isUseTestAdunit()) {
            CalldoradoLogger.error(InterstitialSerialLoader.TAG, "Adprofile is not valid. May be caused by the format of the AdUnit ID. Trying next in list");
            CalldoradoLogger.error(InterstitialSerialLoader.TAG, profile.toString() + "");
            tryNextProfile();
            return;
        }
        // A profile marked as no fill is recorded as failed without sending a request, then
        // skipped.
        if(!profile.isFill()){
            profile.setRequestStatus("FAILED=Forced nofill");
            tryNextProfile();

            return;
        }
        CalldoradoLogger.debug(InterstitialSerialLoader.TAG, "Adprofile is valid. Creating request");

        // A null result from the factory is handled below by skipping to the next profile.
        currentInterstitial = InterstitialFactory.createInterstitial(context, profile, new AdLoadListener() {
            @Override
            public void onSuccess() {
                CalldoradoLogger.debug(getTag(), "onSuccess loader");
                profile.setRequestStatus("SUCCESS");
                // Loading stops at the first success, and later profiles in the list are not
                // requested.
                setFinishedLoading(InterstitialSerialLoader.this);
                setHasInterstitialResult(InterstitialSerialLoader.this);

                // Notify the loader callback
                if (getListener(InterstitialSerialLoader.this) != null) {
                    getListener(InterstitialSerialLoader.this).onLoadSuccess();
                }

                if (getInterstitialListener(InterstitialSerialLoader.this) != null) {
                    getInterstitialListener(InterstitialSerialLoader.this);
                    getCurrentInterstitial(InterstitialSerialLoader.this);
                }
            }

            @Override
            public void onFailed(String reason) {
                // Each failure advances exactly one profile, so the chain runs until a success or
                // the end of the list.
                tryNextProfile();
                profile.setRequestStatus("Failed=" + reason);
            }
        });
        if (currentInterstitial != null) {
            // Only interstitials from the dfp provider receive targeting.
            if ("dfp".equals(profile.getSdkProvider())) {
                currentInterstitial.setTargeting(targeting);
            }
            CalldoradoLogger.debug(InterstitialSerialLoader.TAG, "Valid provider "+profile.getSdkProvider() + ", requesting ad");
            currentInterstitial.load(context);
        } else {
            CalldoradoLogger.debug(InterstitialSerialLoader.TAG, "mCurrentInterstitial == null, trying next");
            tryNextProfile();
        }
    }

    public final boolean showInterstitial() {
        if (currentInterstitial != null) {
            // An interstitial is shown once: after one attempt to show it, later calls return
            // false.
            if(currentInterstitial.isShown()){
                CalldoradoLogger.warn(TAG, "Not showing interstitial, already shown!");
            } else if (!currentInterstitial.isExpired()) {
                boolean showable = currentInterstitial.show();

                // Marked as shown whatever show() returned, so a failed attempt is not retried on
                // this object.
                currentInterstitial.shown = true;

                CalldoradoLogger.debug(TAG, "Showing interstitial " + showable);
                return showable;
            } else {
                CalldoradoLogger.warn(TAG, "The interstitial has expired! Requesting new.");
                // An expired interstitial reloads the current profile, and this call still returns
                // false, so the caller must ask again once the reload has finished.
                loadIfPremium();
            }
        } else {
            CalldoradoLogger.warn(TAG, "Cannot show current interstitial because it is null");
        }
        return false;
    }

    public final boolean hasInterstitialResult() {
        return hasInterstitialResult;
    }

    @Override
    public String toString() {
        return "InterstitialSerialLoader{" +
                "zone='" + zone + '\'' +
                ", interstitialStatusListener=" + listener +
                ", context=" + context +
                ", targeting=" + targeting +
                ", adProfileList=" + adProfileList +
                ", capp=" + app +
                ", index=" + index +
                ", finishedLoading=" + finishedLoading +
                ", hasInterstitialResult=" + hasInterstitialResult +
                ", mCurrentInterstitial=" + currentInterstitial +
                '}';
    }

    /**
     * Does not remove this loader from any list; callers do that themselves.
     */
    public final void destroyInterstitial() {
        if(currentInterstitial != null) {
            currentInterstitial.destroy();
        } else {
            CalldoradoLogger.warn(TAG, "Cannot destroy current interstitial because it is null");
        }
    }

    /**
     * Binds only to the interstitial present now, so an interstitial created by a later reload
     * does not get this listener.
     */
    public final void setInterstitialListener(InterstitialListener listener) {
        if(currentInterstitial != null) {
            CalldoradoLogger.debug(TAG, "Setting interface on interstitial ");
            currentInterstitial.setListener(listener);
        } else {
            CalldoradoLogger.warn(TAG, "Cannot set interface on current interstitial because it is null");
        }
    }
}
