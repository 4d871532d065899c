/*
 * Carries a fixed answer and the activity whose WebView receives it; each of the two dialog button
 * listeners creates a new one per click.
 */
package com.calldorado.permissions;

/**
 * Tells the page the outcome of a native dialog by calling its dialogResponse function. It is
 * posted with runOnUiThread.
 */
public final class DialogResponseRunnable implements Runnable {
	/**
	 * The WebView is looked up from this activity when run executes, not stored here.
	 */
	public final DynamicOptIn activity;
	public final boolean accepted;

	public DialogResponseRunnable(final DynamicOptIn activity, final boolean accepted) {
		this.activity = activity;
		this.accepted = accepted;
	}

	@Override
	public final void run() {
		// The boolean is concatenated as "true" or "false".
		DynamicOptIn.getWebView(this.activity).evaluateJavascript("dialogResponse(" + this.accepted + ")", null);
	}
}
