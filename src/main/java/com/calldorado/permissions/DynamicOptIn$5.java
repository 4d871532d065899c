package com.calldorado.permissions;

import android.content.DialogInterface;

/**
 * Negative dialog button: reports false to the page on the UI thread.
 */
public final class DynamicOptIn$5 implements DialogInterface.OnClickListener {
	public final DynamicOptIn activity;

	public DynamicOptIn$5(final DynamicOptIn activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		this.activity.runOnUiThread(new DynamicOptIn$1(this.activity, false));
	}
}
