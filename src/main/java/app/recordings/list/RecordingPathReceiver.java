/*
 * Handles a broadcast whose "path" extra names a chosen recording folder, but only while the
 * settings path text view exists. If the folder is writable, the view text, the
 * PREF_RECORDING_PATH preference and the folder visibility are updated, and the folder is
 * rescanned from the old path to the new one. Otherwise a cannot-write snackbar appears.
 */
package app.recordings.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.autocallrecorder.R;

import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;

import java.io.File;

public class RecordingPathReceiver extends BroadcastReceiver {
    public final SettingsFragment settingsFragment;

    public RecordingPathReceiver(SettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        if (SettingsFragment.getRecordingPathText(settingsFragment) != null) {
            File file = new File(path);
            if (!file.canWrite()) {
                CallRecordUtils.showSnackbar(SettingsFragment.getRecordingPathText(settingsFragment),
                        settingsFragment.getResources().getString(R.string.cannot_write));
            } else {
                SettingsFragment.getRecordingPathText(settingsFragment).setText(path);
                // The old path is read before it is overwritten, because both paths are passed to
                // rescanRecordingFolder.
                String oldPath = PrefsHelper.getPrefString(settingsFragment.getContext(), "PREF_RECORDING_PATH");
                PrefsHelper.setPrefString(settingsFragment.getContext(), "PREF_RECORDING_PATH", path);
                SettingsFragment.updateFolderVisibility(settingsFragment, file, true);
                SettingsFragment.rescanRecordingFolder(settingsFragment, oldPath, path);
            }
        }
    }
}
