/*
 * Bridges the caller-ID module's overlay callback to the activity's startup: the result arrives,
 * and then the content is built.
 */
package app.ui2;

import android.os.Bundle;

import com.calldorado.Calldorado;

/**
 * Once the caller-ID module has started, the screen builds its content. On a fresh start (no
 * saved state) the rate-us and password reminders are counted too.
 */
public class OverlayCallbackListener implements Calldorado.OverlayCallback {
    public final BaseActivity activity;
    public final Bundle savedInstanceState;

    public OverlayCallbackListener(BaseActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onOverlayResult(boolean overlayGranted) {
        // The overlayGranted flag is ignored, so content is built whether or not the overlay was
        // granted.
        activity.setupContent();
        // A non-null state means the activity is being recreated, for example after rotation, so
        // the reminders are not counted again.
        if (savedInstanceState == null) {
            BaseActivity.checkRateUs(activity);
        }
    }
}
