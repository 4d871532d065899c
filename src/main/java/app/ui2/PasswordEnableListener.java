/*
 * Positive-button handler for the password suggestion: it cancels the dialog, then starts the
 * password-change screen from the base activity.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.autocallrecorder.activities.ChangePasswordActivity;

public class PasswordEnableListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public PasswordEnableListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

}
