package com.velvovik.export.ui;

import android.view.View;

import com.velvovik.licensing.TrialClock;

/**
 * Runs the license check again when the check button is pressed.
 */

final class CheckLicenseClickListener implements View.OnClickListener {

    final VtpLCIActivity activity;

    CheckLicenseClickListener(final VtpLCIActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.checkLicenseDelayed(true);
		final TrialClock state = activity.state;
		state.token = state.token.substring(0, state.token.length() - 1);
		activity.startLicenseChecker();
	}
}
