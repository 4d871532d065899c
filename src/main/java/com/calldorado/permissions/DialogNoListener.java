/*
 * Handles the negative button of a dialog built by OptinJsInterface.showDialog; the button index
 * is ignored and false is posted to the activity's UI thread.
 */
package com.calldorado.permissions;

import android.content.DialogInterface;

/**
 * Negative dialog button: reports false to the page on the UI thread.
 */
public final class DialogNoListener implements DialogInterface.OnClickListener {
	public final DynamicOptIn activity;

	public DialogNoListener(final DynamicOptIn activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		this.activity.runOnUiThread(new DialogResponseRunnable(this.activity, false));
	}
}
