/*
 * Routes taps on the quick-action bar back into the WICLayoutA that created it: silence, custom
 * search, SMS, block, reminder, ignore and record. The layout field must be set before any
 * callback runs, as initialize does right after construction.
 */
package com.calldorado.android.ui.wic;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.callerid.CallManager;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.QuickActionView;

public final class WICQuickActionListener implements QuickActionView.QuickActionListener {
    public WICLayoutA layout;

    @Override
    public final void onSilentClicked() {
        CalldoradoApplication.getInstance(layout.context).getCallData().setMuted(true);
        CallManager.getInstance(layout.context)
                .muteCall2(true);
    }

    @Override
    public final void onCustomSearchClicked() {
        layout.handleCustomSearch();
    }

    @Override
    public final void onSmsClicked() {
        // Same gate as the contact views' SMS handlers. The card is hidden even when the dialog is
        // not opened.
        if (layout.smsPermitted || Build.VERSION.SDK_INT >= 23) {
            ClientConfig clientConfig = CalldoradoApplication.getInstance(layout.context.getApplicationContext())
                    .getClientConfig();
            layout.showSmsDialogView();
            if (!clientConfig.useOldWic()) {
                WicDialogActivity.sendSmsBroadcast(layout.context);
            }
        }
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onBlockClicked() {
        // A saved contact gets a confirmation dialog labelled with the caller name, or with the
        // number when the name is empty. Any other number is blocked at once. The
        // "wic_click_block" event is sent in both branches, before the user answers in the dialog
        // case.
        if (ContactApi.getApi().getContactByNumber(layout.context, layout.phoneNumber) != null) {
            DialogHandler.showConfirmDialog(layout.context,
                    !TextUtils.isEmpty(layout.callerName) ? layout.callerName : layout.phoneNumber,
                    new DialogHandler.ConfirmCallback() {
                @Override
                public void onCancel() {
                    StatsReceiver.sendFilteredEvent(layout.context, "wic_click_block_cancel");
                }

                @Override
                public void onConfirm() {
                    layout.removeNumberFromBlockList();
                    StatsReceiver.sendFilteredEvent(layout.context, "wic_click_block_submit");
                }
            }, null, true);
        } else {
            layout.removeNumberFromBlockList();
        }

        StatsReceiver.sendFilteredEvent(layout.context, "wic_click_block");
    }

    @Override
    public final void onReminderClicked() {
        // The reminder window is added before the card is hidden. The reminder callbacks make the
        // card visible again.
        layout.showReminderLayoutView();
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onIgnoreClicked() {
        CallManager.getInstance(layout.context).ignoreCall2();

    }


    @Override
    public final void onRecordClicked() {

        layout.controller.startRecording();
    }
}
