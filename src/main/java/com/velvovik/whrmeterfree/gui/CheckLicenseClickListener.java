/*
 * Starts the start screen's license check again, with its callback, each time the check button is
 * clicked.
 */
package com.velvovik.whrmeterfree.gui;

import android.view.View;

final class CheckLicenseClickListener implements View.OnClickListener {

	private final VtpPHStartActivity activity;

	CheckLicenseClickListener(VtpPHStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.checker.a(activity.callback);
	}

}
