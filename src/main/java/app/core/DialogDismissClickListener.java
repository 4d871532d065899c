/*
 * Closes a given dialog when a view is clicked and, if requested at construction, also finishes
 * the activity held as context.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final DialogHelper helper;
    public final Dialog dialog;
    public final boolean finishOnClick;
    public final Context context;

    public DialogDismissClickListener(DialogHelper dialogHelper, Dialog dg, boolean finish, Context c) {
        helper = dialogHelper;
        dialog = dg;
        finishOnClick = finish;
        context = c;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the optional finish, so it closes in both cases;
        // finishing needs the context to be an Activity.
        dialog.dismiss();
        if (finishOnClick) ((Activity) context).finish();
    }
}
