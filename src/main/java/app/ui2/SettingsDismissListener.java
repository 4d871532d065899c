/*
 * On dialog dismissal, tells every settings fragment currently held by the activity's fragment
 * manager to refresh its call-record switch.
 */
package app.ui2;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import app.recordings.list.SettingsFragment;

/**
 * When the recording-disabled dialog closes, a settings screen on show re-reads the recording
 * switch, which the dialog may have turned on.
 */
public class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public SettingsDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every fragment is checked, not just the visible one. A null entry in the list fails the
        // instanceof test and is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                ((SettingsFragment) fragment).refreshCallRecordSwitch();
            }
        }
    }
}
