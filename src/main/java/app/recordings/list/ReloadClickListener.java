package app.recordings.list;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ReloadClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Only calls loadAd, the same action as the retry and dialog listeners.
        settingsFragment.loadAd();
    }
}
