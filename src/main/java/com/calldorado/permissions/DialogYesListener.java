/*
 * Handles the positive button in the same way as DialogNoListener handles the negative one: the
 * clicked index is ignored and true is posted to the activity's UI thread for the page.
 */
package com.calldorado.permissions;

import android.content.DialogInterface;

/**
 * Positive dialog button: reports true to the page on the UI thread.
 */
public final class DialogYesListener implements DialogInterface.OnClickListener {
	public final DynamicOptIn activity;

	public DialogYesListener(final DynamicOptIn activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		this.activity.runOnUiThread(new DialogResponseRunnable(this.activity, true));
	}
}
