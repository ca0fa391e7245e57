/*
 * Refreshes the trial clock, then reports a failure to it when PackageSignature rejects the app
 * context against the clock's token.
 */
package com.velvovik.whrmeterfree.gui;

final class CheckSignatureRunnable implements Runnable {
	private final VtpALCIActivity activity;

	CheckSignatureRunnable(VtpALCIActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.dataStore.refresh();
		if(!com.velvovik.licensing.PackageSignature.checkSignature(activity.getApplicationContext(), activity.dataStore.token)) {
			activity.dataStore.reportFailure();
		}
	}
}
