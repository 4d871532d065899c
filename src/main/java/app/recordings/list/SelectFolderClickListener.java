/*
 * Launches SelectFolderActivity with a plain startActivity call, so no result comes back through
 * this listener.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.activities.SelectFolderActivity;

public class SelectFolderClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public SelectFolderClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.startActivity(new Intent(settingsFragment.getContext(), SelectFolderActivity.class));
    }
}
