/*
 * Receives the result of the recorder app search and fills OtherAppsDialog. The list is stored and
 * an adapter attached in every case. An empty or null result shows a toast and closes the dialog.
 * Otherwise the list container is shown and the progress bar hidden.
 */
package app.recordings.list;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Toast;

import com.app.autocallrecorder.R;

import java.util.List;

import app.recorder.util.RecorderAppFinder;

public class OtherAppsLoadCallback implements RecorderAppFinder.AppsListener {

    public final OtherAppsDialog dialog;

    public OtherAppsLoadCallback(OtherAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAppsFound(List<ApplicationInfo> list) {
        dialog.mList = list;
        dialog.getRecyclerView().setAdapter(new OtherAppsDialog.AppListAdapter(dialog, dialog.mList));
        if (dialog.mList == null || dialog.mList.size() == 0) {
            // Any exception here, such as a null context after the dialog has detached, is printed
            // instead of thrown.
            try {
                Toast.makeText(dialog.getContext(), dialog.getContext().getResources().getString(R.string.scan_complete_toast), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.getContainer() != null) {
                dialog.getContainer().setVisibility(View.VISIBLE);
            }
            if (dialog.getProgressBar() != null) {
                dialog.getProgressBar().setVisibility(View.GONE);
            }
        }
    }
}
