/*
 * Submits the password recovery answer when the keyboard reports a done-like editor action.
 */
package app.recordings.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.autocallrecorder.R;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final PasswordRecoveryFragment fragment;

    public SubmitEditorActionListener(PasswordRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Three ids are accepted: the one in the track integer resource, IME_NULL (sent for the
        // Enter key), and IME_ACTION_DONE; other actions fall through unhandled.
        if (actionId == v.getResources().getInteger(R.integer.track) || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitAnswer();
            return true;
        }

        return false;
    }
}
