package com.velvovik.export.ui;

import android.content.Intent;
import android.view.View;

final class ResultRunnable implements Runnable {

	final VtpLCIActivity activity;
	final int result;

	ResultRunnable(final VtpLCIActivity activity, final int result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		if (activity.allowed && result == com.android.vending.licensing.n.c.allow) {
			activity.statusLabel.setText("Access allowed");
			activity.progressBar.setVisibility(View.INVISIBLE);
		}

		if (!activity.allowed
				|| result == com.android.vending.licensing.n.c.dont_allow) {

			Intent i = new Intent(activity.getApplicationContext(),
					VtpLCRActivity.class);
			activity.startActivity(i);

			activity.finish();
		}
	}
}
