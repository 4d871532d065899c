/*
 * Builds and shows an alert dialog that asks the user to confirm blocking a caller, and wires its
 * two buttons to a ConfirmCallback. The message falls back to the localized confirm text, and each
 * button label falls back to English when its localized string is null. With overlay set, the
 * window type is changed before the dialog is shown.
 */
package com.calldorado.android.ui.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.callerid.GuideStrings;

import com.calldorado.util.ViewUtils;

/**
 * The answers of the in-call window's dialogs, and a yes/no question that can show over other
 * apps.
 */
public class DialogHandler {

    /**
     * Answer of the reminder picker: onReminderSet receives the chosen time as epoch milliseconds.
     */
    public interface ReminderCallback {
        void onReminderSet(long startTime);

        void onCancel();
    }

    /**
     * Answer of the quick SMS picker: onSmsChosen receives a set reply, the typed text, or
     * DialogLayout.CUSTOM_SMS.
     */
    public interface SMSCallback {
        void onCancel();

        void onSmsChosen(String smsbody);
    }

    public interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * Asks to confirm blocking the caller named by title (message, when given, is shown below it).
     * With overlay the dialog is a window over other apps, as the in-call window is.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, final ConfirmCallback callback,
                                                String message, boolean overlay) {
        GuideStrings.LocalizedStrings strings = GuideStrings.getInstance(context);
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(message != null ? message : strings.confirmBlock)
                .setPositiveButton(strings.block != null ? strings.block : "Block", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(strings.cancel != null ? strings.cancel : "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
        // The type has to be set before show(). When getWindow is null the dialog shows as a plain
        // in-app dialog.
        if (overlay && dialog.getWindow() != null) dialog.getWindow().setType(ViewUtils.getOverlayWindowType());
        dialog.show();
        // The dialog is returned already showing, so the caller can dismiss it.
        return dialog;
    }
}
