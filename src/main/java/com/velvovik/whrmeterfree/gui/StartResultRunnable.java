/*
 * Handles the start screen's license outcome. Allow sets a status text, hides the progress bar and
 * opens the meter screen. Dont_allow opens VtpLCRActivity. Both paths finish the start screen.
 */
package com.velvovik.whrmeterfree.gui;

import android.content.Intent;
import android.view.View;

import com.velvovik.export.ui.VtpLCRActivity;
import com.velvovik.whrmeterfree.R;
import com.velvovik.whrmeterfree.WHRMeterActivity;

final class StartResultRunnable implements Runnable {
	private final VtpPHStartActivity activity;
	private final int resultCode;
	
	StartResultRunnable(VtpPHStartActivity _activity, int _resultCode) {
		this.activity = _activity;
		this.resultCode = _resultCode;
	}
	
	@Override
	public final void run() {
		if(resultCode==R.string.allow) {
		activity.statusText.setText("Access allowed");
		activity.progressBar.setVisibility(View.INVISIBLE);
		Intent i = new Intent(activity.getApplicationContext(), WHRMeterActivity.class);
		activity.startActivity(i);
		activity.finish();
		}
		// Any code other than these two leaves the screen unchanged.
		if(resultCode==R.string.dont_allow){
		Intent i = new Intent(activity.getApplicationContext(), VtpLCRActivity.class);
		activity.startActivity(i);
		activity.finish();
		}
	}

}
