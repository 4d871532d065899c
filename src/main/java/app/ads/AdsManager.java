/*
 * Button actions for the ad dialogs: both show methods hand a full-screen id from AdSettings to
 * the shared AdMob helper that AdHelper returns, and restartApp relaunches the app at a chosen
 * screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ads.model.AdSettings;
import app.core.AdHelper;

/**
 * The actions of the ad dialogs' buttons.
 */
public class AdsManager {

    /** Shows the full-screen ad if one is loaded, and loads the next. */
    public void showAd(Context context) {
        AdHelper.getAdMobAds(context).showFullAd(context, AdSettings.admobFullAdId);
    }

    /** The same with the alternate full-screen placement. */
    public void showAltAd(Context context) {
        AdHelper.getAdMobAds(context).showFullAd(context, AdSettings.fullAdPlacement);
    }

    /** Starts the app again at the target screen, on a new task. */
    public void restartApp(Class<?> target, Activity activity) {
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task before the
        // target starts, so the target becomes the root of a fresh stack.
        activity.startActivity(new Intent(activity, target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
