package com.calldorado.permissions;

import android.content.DialogInterface;

/**
 * Positive dialog button: reports true to the page on the UI thread.
 */
public final class DynamicOptIn$2 implements DialogInterface.OnClickListener {
	public final DynamicOptIn activity;

	public DynamicOptIn$2(final DynamicOptIn activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		this.activity.runOnUiThread(new DynamicOptIn$1(this.activity, true));
	}
}
