/*
 * Keeps one shared list of interstitial loaders keyed by ad zone, held by a lazily created
 * singleton. loadInterstitial counts the request, destroys and drops any loader already held for
 * the zone, then adds a new loader and starts it. Showing code later finds a loader by zone
 * through getLoaders and asks it to show. The static checks use the client config to decide
 * whether interstitials may appear at all.
 */
package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

/**
 * The interstitial controller holds the interstitial loaders of the zones
 *
 */
public class InterstitialController {


    public static final String TAG = InterstitialController.class.getSimpleName();
    /**
     * Created once by getInstance, and later calls with any context return this same object.
     */
    public static InterstitialController instance;
    public CalldoradoApplication app;
    /**
     * Handed to each new loader, so setContext affects only loaders created after it; existing
     * loaders keep their own.
     */
    public Context context;
    public InterstitialLoaderList loaders;

    public InterstitialController(Context context) {
        this.context = context;
        app = CalldoradoApplication.getInstance(context.getApplicationContext());
        loaders = new InterstitialLoaderList();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void loadInterstitial(String adzone, LoaderCallback listener) {
        // The counter rises on every call, even for an empty zone or a load that never succeeds.
        app.getClientConfig().setInterstitialLoadCount(app.getClientConfig().getInterstitialLoadCount() + 1);
        // Drop earlier loaders of the same zone
        if (!TextUtils.isEmpty(adzone)) {
            // Matches are gathered in a separate list and removed afterwards, because removing
            // from loaders inside the for-each loop would throw ConcurrentModificationException.
            InterstitialLoaderList remListTemp = new InterstitialLoaderList();
            for (InterstitialSerialLoader isl : loaders) {
                if (adzone.equals(isl.getZone())) {
                    isl.destroyInterstitial();
                    remListTemp.add(isl);
                }
            }
            loaders.removeAll(remListTemp);
        }
        // The loader is added before loading starts, so lookups by zone find it while its profiles
        // are still being requested.
        InterstitialSerialLoader interstitialSerialLoader = new InterstitialSerialLoader(context, adzone, listener);
        loaders.add(interstitialSerialLoader);
        interstitialSerialLoader.loadIfPremium();
    }

    /**
     * Empties the list without destroying any loader's interstitial.
     */
    public final void clearInterstitials() {
        if(loaders != null) {
            loaders.clear();
        }
    }

    /**
     * Returns the last loader whose zone matches, or null for an empty zone or no match.
     */
    public final InterstitialSerialLoader getLoader(String zone) {
        InterstitialSerialLoader interstitialSerialLoader = null;
        if (!TextUtils.isEmpty(zone)
                && !loaders.isEmpty()) {
            for (InterstitialSerialLoader iterator : loaders) {
                if(zone.equals(iterator.getZone())) {
                    interstitialSerialLoader = iterator;
                }
            }
        }
        return interstitialSerialLoader;
    }

    public final InterstitialLoaderList getLoaders() {
        if (loaders != null) {
            CalldoradoLogger.debug(TAG, "interstitial list size = " + loaders.size());
        } else {
            CalldoradoLogger.warn(TAG, "interstitial list is null");
        }
        return loaders;
    }

    /**
     * Used to access the singleton instance
     */
    public static InterstitialController getInstance(Context context) {
        // The class lock is taken only while no instance exists, and the second null test stops
        // two threads that both passed the first test from each building a controller.
        if (instance == null) {
            synchronized (InterstitialController.class) {
                if(instance == null) {
                    instance = new InterstitialController(context);
                    CalldoradoLogger.debug(TAG, "Creating new interstitial controller singleton");
                }
            }
        }
        return instance;
    }

    /**
     * Shows the interstitial loaded for the given exit zone, if there is one
     */
    public static void checkForExitInterstitial(final Activity activity, String exitInterstitialZone) {
        InterstitialController controller = InterstitialController.getInstance(activity);
        final InterstitialLoaderList loaders = controller.getLoaders();
        // Returns quietly when the zone has no loader, so this can be called on every exit whether
        // or not an interstitial was loaded.
        if (loaders == null || loaders.getLoader(exitInterstitialZone) == null) {
            return;
        }
        CalldoradoLogger.debug(TAG, "Getting loader from list");
        InterstitialSerialLoader loader = loaders.getLoader(exitInterstitialZone);
        if (loader != null) {
            // The result is only logged, and the loader stays in the list.
            boolean loaded = loader.showInterstitial();
            CalldoradoLogger.debug(TAG, "checkForExitInterstitial loaded = " + loaded);
        }
    }

    /**
     * Used to see if it is appropriate to show an interstitial
     * @param firstTime Used to determine if it's the first time dialog or not
     */
    public static boolean shouldShowInterstitial(Context context, boolean firstTime) {

        final CalldoradoApplication app = CalldoradoApplication.getInstance(context);

        // Checks run in order and the first one that fails returns false: ads disabled first, then
        // the opt-in for normal use, or the first-time switch when firstTime is true.
        if (!app.getClientConfig().areAdsEnabled()) {
            CalldoradoLogger.error(TAG, "User is premium, not showing interstitials");
            return false;
        }

        if (!firstTime) {
            // Apps with a custom opt-in are judged only by that flag, and all other apps by the
            // standard opt-in flag.
            if(!app.hasCustomOptIn()) {
                if (!app.getClientConfig().isOptInAccepted()) {
                    CalldoradoLogger.error(TAG, "Opt-in not accepted, not showing interstitials");
                    return false;
                }
            } else if(!app.getClientConfig().isCustomOptInAccepted()) {
                CalldoradoLogger.error(TAG, "Opt-in not accepted, not showing interstitials");
                return false;
            }

        } else {
            if(!app.getClientConfig().isFirstTimeInterstitialEnabled()) {
                CalldoradoLogger.error(TAG, "First time dialog showing, not showing interstitials");
                return false;
            }
        }
        return true;
    }
}
