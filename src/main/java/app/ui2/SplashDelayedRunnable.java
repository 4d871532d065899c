/*
 * Runnable that only calls the splash activity's continue-to-home step, so posting it on a handler
 * delays that navigation.
 */
package app.ui2;

import com.app.autocallrecorder.activities.SplashScreenActivity;

public class SplashDelayedRunnable implements Runnable {
    public final SplashScreenActivity activity;

    public SplashDelayedRunnable(SplashScreenActivity activity){
        this.activity = activity;

    }

    @Override
    public void run() {
        SplashScreenActivity.continueToHome(activity);
    }
}
