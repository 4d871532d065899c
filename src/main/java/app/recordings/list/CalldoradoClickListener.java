/*
 * Reapplies caller-ID visibility to the fragment's root view, opens the Calldorado settings
 * screen, and then asks the fragment to show its exit ad.
 */
package app.recordings.list;

import android.view.View;

import com.calldorado.Calldorado;

public class CalldoradoClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public CalldoradoClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.applyCallerIdVisibility(SettingsFragment.getRootView(settingsFragment));
        Calldorado.openSettings(settingsFragment.getActivity());
        settingsFragment.showExitAd();
    }
}
