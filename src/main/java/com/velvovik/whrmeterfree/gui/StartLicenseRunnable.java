/*
 * Starts the first license check after onCreate has built the checker and the callback.
 */
package com.velvovik.whrmeterfree.gui;

final class StartLicenseRunnable implements Runnable {
	
	private final VtpPHStartActivity activity;

	StartLicenseRunnable(VtpPHStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.checker.a(activity.callback);
	}
}
