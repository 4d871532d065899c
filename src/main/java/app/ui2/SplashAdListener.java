package app.ui2;

import com.app.autocallrecorder.activities.SplashScreenActivity;

import app.core.AdHelper;

public class SplashAdListener implements AdHelper.AdLoadCallback {
    public final SplashScreenActivity activity;
    public SplashAdListener(SplashScreenActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        goHome(1);
    }

    @Override
    public void onAdFailed() {
        goHome(2);
    }

    /**
     * On first launch neither callback navigates; the flow waits for the start layout instead.
     * The place number only tells the two callbacks apart in the printed error.
     */
    private void goHome(int place) {
        if (!SplashScreenActivity.getConsentHelper(activity).isFirstLaunch()) {
            SplashScreenActivity.continueToHome(activity);
            try {
                if (SplashScreenActivity.getHandler(activity) != null) {
                    // Removes the pending skip runnable so continueToHome is not run a second
                    // time; errors are only printed.
                    SplashScreenActivity.getHandler(activity)
                            .removeCallbacks(SplashScreenActivity.getSkipRunnable(activity));
                }
            } catch (Exception e) {
                System.out.println("exception activity_splash_screen " + place + " " + e);
            }
        }
    }
}
