/*
 * Opens SelectedContactActivity with the boolean extra "isIgnored" set to true.
 * SelectedContactClickListener opens the same activity without this extra, so only this extra
 * separates the two launches.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.activities.SelectedContactActivity;

public class IgnoredContactClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public IgnoredContactClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(settingsFragment.getContext(), SelectedContactActivity.class).putExtra("isIgnored", true));
    }
}
