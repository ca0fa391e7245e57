/*
 * Acts on a license outcome posted by VtpALCIActivity.showStatus. It opens either the meter screen
 * or the rejection screen, records a session count in AppConfig and closes the check screen.
 */
package com.velvovik.whrmeterfree.gui;

import android.content.Intent;

import com.velvovik.whrmeterfree.AppConfig;
import com.velvovik.whrmeterfree.R;
import com.velvovik.whrmeterfree.WHRMeterActivity;

final class LicenseOutcomeRunnable implements Runnable {	private final VtpALCIActivity activity; private final int resultCode;
	LicenseOutcomeRunnable(VtpALCIActivity activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}
	
	
	@Override
	public final void run() {
		AppConfig _appConfig = AppConfig.getInstance(this.activity.getApplicationContext());
		// This branch needs both the allowed flag and the allow code. If allowed is true and the
		// code is some other value, neither branch matches and nothing happens.
		if(activity.allowed&&resultCode==R.string.allow) {
			Intent i = new Intent(activity.getApplicationContext(), WHRMeterActivity.class);
			i.putExtra("rtcX", "lcwdars");
			activity.startActivity(i);
			_appConfig.sessionCount = 1125;
			activity.finish();
			}
		// Either a cleared allowed flag or a dont_allow code leads here, so an allow code without
		// the flag still goes to the rejection screen.
		if(!activity.allowed||resultCode==R.string.dont_allow){
			Intent i = new Intent(activity.getApplicationContext(), VtpALCRActivity.class);
			_appConfig.sessionCount = -10;
			activity.startActivity(i);
			activity.finish();
			}
		
	}

}
