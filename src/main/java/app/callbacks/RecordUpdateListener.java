/*
 * Receives a call record after it changes, such as after a rename.
 */
package app.callbacks;

import app.model.CallRecord;

public interface RecordUpdateListener
{
    void onRecordUpdated(CallRecord record);
}
