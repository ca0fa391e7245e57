package com.velvovik.export.ui;

final class LicenseStartRunnable implements Runnable {
    
    final VtpLCIActivity activity;

    LicenseStartRunnable(final VtpLCIActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void run() {
        activity.state.refresh();

        activity.licenseChecker.a(activity.licenseCallback);
	}
}
