/*
 * Shows a license error on the check screen: it formats the application_error string with the
 * error code, puts the text in the message view and hides the progress bar.
 */
package com.velvovik.whrmeterfree.gui;

import android.view.View;

import com.velvovik.whrmeterfree.R;

final class ErrorDisplayRunnable implements Runnable {
	private final VtpALCIActivity.LicenseResultHandler callback;
    private final com.android.vending.licensing.c.a errorCode;
	/**
	 * The runnable is posted through the activity's handler, so these view changes run on the
	 * thread that created that handler.
	 */
	ErrorDisplayRunnable(VtpALCIActivity.LicenseResultHandler callback, com.android.vending.licensing.c.a errorCode) {
		this.callback = callback;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run() {
		String result = String.format(callback.outer
				.getString(R.string.application_error), errorCode);
		callback.outer.messageText.setText(result);
		callback.outer.progressBar.setVisibility(View.INVISIBLE);
	}
}
