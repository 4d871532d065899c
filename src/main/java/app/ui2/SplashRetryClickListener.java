/*
 * Button handler that goes to home and then clears the first-launch flag, so later launches keep
 * the start layout hidden and leave navigation to the ad callbacks.
 */
package app.ui2;

import android.view.View;

import com.app.autocallrecorder.activities.SplashScreenActivity;

public class SplashRetryClickListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public SplashRetryClickListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashScreenActivity.continueToHome(activity);
        SplashScreenActivity.getConsentHelper(activity).setFirstLaunch(false);
    }
}
