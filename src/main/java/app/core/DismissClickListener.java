/*
 * Serves as a dialog button handler that cancels the clicked dialog and, when finishOnClick is
 * set, finishes the activity passed as context.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper helper;
    public final boolean finishOnClick;
    public final Context context;

    public DismissClickListener(DialogHelper dialogHelper, boolean finish, Context c) {
        helper = dialogHelper;
        finishOnClick = finish;
        context = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calling cancel rather than dismiss means any cancel listener attached to the dialog also
        // runs.
        dialog.cancel();
        if (finishOnClick) {
            ((Activity) context).finish();
        }
    }
}
