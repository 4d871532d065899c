package app.recordings.list;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public RetryClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Retry only calls loadAd, the same as the reload listeners.
        settingsFragment.loadAd();
    }
}
