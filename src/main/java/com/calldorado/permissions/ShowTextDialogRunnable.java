/*
 * A Runnable for the opt-in activity's UI thread: it opens a TextDialog over that activity and
 * stretches the dialog window to the default display's pixel size. Both fields are fixed at
 * construction, so one instance always shows the same text.
 */
package com.calldorado.permissions;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.calldorado.android.ui.TextDialog;

/**
 * Shows a TextDialog with the given text, sized to the full default display.
 */
public final class ShowTextDialogRunnable implements Runnable {
	public final DynamicOptIn activity;
	public final String text;

	public ShowTextDialogRunnable(final DynamicOptIn activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		TextDialog dialog = new TextDialog(this.activity, this.text);
		dialog.show();
		// The display size is read on every run, so a rotation between two runs is picked up.
		Display defaultDisplay = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		int height = defaultDisplay.getHeight();
		// The layout is set after show so that the size applies to the dialog window once it is
		// shown.
		dialog.getWindow().setLayout(width, height);
	}
}
