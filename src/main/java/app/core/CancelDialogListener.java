/*
 * Handles a dialog being cancelled. When built with finishOnCancel set, it closes the activity
 * behind the given context; otherwise cancelling does nothing further.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final DialogHelper helper;
    public final boolean finishOnCancel;
    public final Context context;

    public CancelDialogListener(DialogHelper dialogHelper, boolean finish, Context c) {
        helper = dialogHelper;
        finishOnCancel = finish;
        context = c;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cast requires the context to be an Activity whenever finishOnCancel is true.
        if (finishOnCancel) ((Activity) context).finish();
    }
}
