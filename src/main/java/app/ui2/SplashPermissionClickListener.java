/*
 * Button handler that requests the activity's permission list through the support library with
 * request code 100; the result arrives in the activity's permission-result callback.
 */
package app.ui2;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.app.autocallrecorder.activities.SplashScreenActivity;

public class SplashPermissionClickListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public SplashPermissionClickListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.requestPermissions(activity, SplashScreenActivity.getPermissions(activity), 100);
    }
}
