/*
 * Moves the settings fragment's recording files into a new folder on a background thread, one file
 * at a time. Each file is renamed first, with CallRecordUtils.moveFile as the fallback. After each
 * file a count is published, and the UI thread adds one step to the fragment's progress dialog.
 * When done, the task flags the recordings list for reload and dismisses the dialog.
 */
package app.recordings.list;

import android.os.AsyncTask;

import app.recorder.util.CallRecordUtils;

import java.io.File;

public class FileMoveTask extends AsyncTask<String, Integer, String> {
    public final SettingsFragment settingsFragment;

    public FileMoveTask(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // The recordings list reloads from the new folder when it is next shown.
        RecordingListFragment.pendingReload = true;
        try {
            SettingsFragment.getProgressDialog(settingsFragment).dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (SettingsFragment.getProgressDialog(settingsFragment) != null)
            SettingsFragment.getProgressDialog(settingsFragment).incrementProgressBy(1);
    }

    @Override
    public String doInBackground(String... strings) {
        if (SettingsFragment.getRecordingFiles(settingsFragment).size() > 0) {
            // strings[0] is the target folder. mkdirs creates any missing parents and returns
            // false when the folder already exists.
            String path = strings[0];
            new File(path).mkdirs();
            int count = 0;
            for (File f : SettingsFragment.getRecordingFiles(settingsFragment)) {
                File target = new File(path + File.separator + f.getName());
                // Fall back to copying when a plain rename fails
                if (!f.renameTo(target)) {
                    CallRecordUtils.moveFile(f, target);
                }
                count++;
                // onProgressUpdate ignores the count value and adds one step per call, so three
                // files give three increments.
                publishProgress(count);
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
