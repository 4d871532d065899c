/*
 * Takes the file of the first loaded call record, runs the stored action on it through
 * RecordingPanel.handleActionOnFile, then unregisters from the RecordingListManager singleton.
 */
package app.recorder.ui;

import android.content.Context;

import app.callbacks.RecordsLoadListener;
import app.model.CallRecord;
import app.recorder.util.RecordingListManager;

import java.io.File;
import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class RecordingLoadCallback implements RecordsLoadListener {

    public final RecordingPanel panel;
    public final Context context;
    public final RecordingPanel.RecordAction action;

    public RecordingLoadCallback(RecordingPanel panel, Context context, RecordingPanel.RecordAction action){
        this.panel = panel;
        this.context = context;
        this.action = action;
    }

    @Override
    public void onRecordsLoaded(List<CallRecord> list, boolean allRecordsLoaded) {
        File file = null;
        // A null or empty list leaves file null, and handleActionOnFile is still called with that
        // null.
        if(list != null && list.size() != 0){
            file = list.get(0).file;
        }
        RecordingPanel.handleActionOnFile(panel, context, file, action);
        // Removing itself after the first delivery means each callback handles one load.
        RecordingListManager.getInstance().removeListener(this);
    }
}
