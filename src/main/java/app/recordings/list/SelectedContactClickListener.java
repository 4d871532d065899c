/*
 * Opens SelectedContactActivity with no extras. IgnoredContactClickListener launches the same
 * activity with "isIgnored" set to true, so this launch leaves that extra absent.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.activities.SelectedContactActivity;

public class SelectedContactClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public SelectedContactClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(settingsFragment.getContext(), SelectedContactActivity.class));
    }
}
