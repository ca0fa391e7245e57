/*
 * Refreshes the trial clock, then starts a license check with the activity's checker and callback.
 */
package com.velvovik.whrmeterfree.gui;

final class LicenseRetryRunnable implements Runnable {
	private final VtpALCIActivity activity;

	LicenseRetryRunnable(VtpALCIActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.dataStore.refresh();
		activity.checker.a(activity.callback);
	}
}
