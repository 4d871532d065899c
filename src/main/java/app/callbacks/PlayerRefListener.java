/*
 * Contract for holding a weak reference to an info-load task and receiving a selected call record.
 */
package app.callbacks;

import app.model.CallRecord;
import app.recorder.util.InfoLoadTask;

import java.lang.ref.WeakReference;

public interface PlayerRefListener
{
    WeakReference<InfoLoadTask> getPlayerRef();

    void setPlayerRef(WeakReference<InfoLoadTask> value);

    void onRecordSelected(CallRecord record);
}
