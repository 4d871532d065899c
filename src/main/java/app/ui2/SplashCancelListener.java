/*
 * Finishes the splash activity when its dialog is cancelled, for example by the back key, instead
 * of leaving the user on a bare splash screen.
 */
package app.ui2;

import android.content.DialogInterface;

import com.app.autocallrecorder.activities.SplashScreenActivity;

public class SplashCancelListener  implements DialogInterface.OnCancelListener{
    public final SplashScreenActivity activity;
    public SplashCancelListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
