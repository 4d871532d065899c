/*
 * When the splash animation ends, shows the activity's start layout only on first launch. On later
 * launches the layout stays hidden and navigation is left to other callbacks. Start and repeat
 * events are ignored.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.app.autocallrecorder.activities.SplashScreenActivity;

public class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashScreenActivity activity;
    public SplashAnimationListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (SplashScreenActivity.getConsentHelper(activity).isFirstLaunch()) {
            this.activity.startLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
