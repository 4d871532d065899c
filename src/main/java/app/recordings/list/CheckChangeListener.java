/*
 * Passes a checkbox's new state to invokeSelectAll unless the callback's ignoreCheckChange flag is
 * set. The flag is reset after every change, so setting it suppresses exactly one event.
 */
package app.recordings.list;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordingListFragment.SelectionCallback callback;

    public CheckChangeListener(RecordingListFragment.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!callback.ignoreCheckChange) {
            RecordingListFragment.invokeSelectAll(callback.fragment, isChecked);
        }
        callback.ignoreCheckChange = false;
    }
}
