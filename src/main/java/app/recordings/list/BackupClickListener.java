/*
 * Opens ShowFragmentActivity from the settings fragment's context. The "type" extra carries the
 * enum name "BACKUP" as a plain string, not the enum value, so the receiving side gets text it has
 * to match by name.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.activities.ShowFragmentActivity;

import app.constants.DrawerItem;

public class BackupClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public BackupClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent fragmentIntent = new Intent(settingsFragment.getContext(), ShowFragmentActivity.class);
        fragmentIntent.putExtra("type", DrawerItem.BACKUP.name());
        settingsFragment.startActivity(fragmentIntent);
    }
}
