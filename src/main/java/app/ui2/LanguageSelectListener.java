/*
 * Handles a choice in the language list dialog by saving the choice in preferences and applying
 * the locale. It then closes the dialog and recreates the activity so the screen is rebuilt in
 * that language.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;

import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;

/**
 * A language picked in the language dialog is saved, applied, and the screen is rebuilt in it.
 */
public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final Context context;

    public LanguageSelectListener(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index of the tapped item is both the stored value and the argument to setLocale, so
        // the order of the dialog's list fixes the meaning of each number.
        PrefsHelper.setPrefInt(context, "PREF_LANGUAGE_POSTION", which);
        CallRecordUtils.setLocale(context, which);
        dialog.dismiss();
        // The dialog is dismissed before recreate, so it is not left attached to the activity
        // being torn down.
        activity.recreate();
    }
}
