/*
 * Handles the hardware back key for the password recovery answer field, routing it to the
 * fragment's goBack instead of the default back handling.
 */
package app.recordings.list;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final PasswordRecoveryFragment fragment;

    public BackKeyListener(PasswordRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.goBack();
            }
            // Both the down and up events are consumed, so goBack runs once per press, on release.
            return true;
        }
        return false;
    }
}
