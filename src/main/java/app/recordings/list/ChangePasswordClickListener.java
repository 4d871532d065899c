/*
 * Opens ChangePasswordActivity from the settings fragment's context, then shows the fragment's
 * exit ad. The ad call follows startActivity, which returns at once, so both happen in the same
 * click.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.activities.ChangePasswordActivity;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ChangePasswordClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(settingsFragment.getContext(), ChangePasswordActivity.class));
        settingsFragment.showExitAd();
    }
}
