/*
 * Reloads the settings fragment's ad in response to a dialog button; it holds only a reference to
 * the fragment.
 */
package app.recordings.list;

import android.content.DialogInterface;

public class DialogReloadListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public DialogReloadListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button, whatever which is, only calls loadAd.
        settingsFragment.loadAd();
    }
}
