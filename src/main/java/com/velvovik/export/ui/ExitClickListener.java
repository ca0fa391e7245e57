package com.velvovik.export.ui;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	
	final VtpLCRActivity activity;

	ExitClickListener(final VtpLCRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
