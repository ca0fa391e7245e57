/*
 * Closes the rejection screen when its exit button is clicked.
 */
package com.velvovik.whrmeterfree.gui;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	private final VtpALCRActivity activity;

	ExitClickListener(VtpALCRActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
