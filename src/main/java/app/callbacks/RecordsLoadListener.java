/*
 * Receives a loaded list of call records and whether one was added.
 */
package app.callbacks;

import app.model.CallRecord;

import java.util.List;

public interface RecordsLoadListener {

    void onRecordsLoaded(List<CallRecord> records, boolean isRecordAdded);

}
