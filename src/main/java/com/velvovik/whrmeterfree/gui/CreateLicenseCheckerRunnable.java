/*
 * Builds the activity's license checker from the application context, the service checker and a
 * decrypted key string.
 */
package com.velvovik.whrmeterfree.gui;

final class CreateLicenseCheckerRunnable implements Runnable {

	private final VtpALCIActivity activity;

	CreateLicenseCheckerRunnable(VtpALCIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This replaces activity.checker, which LicenseRetryRunnable and onDestroy both call, so
		// this runnable must have run before either of them.
		activity.checker = new com.android.vending.licensing.g(
			activity.getApplicationContext(), 
			activity.serviceChecker, 
			VtpALCIActivity.decrypt("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFrOHNKR1crZ0NPL3doa3pUeENRRDQxVXJyUXhVR0JHUTJjZ1BSOWNrRmk2bzRCMGZHMEdpVE5iamUvaTREcW05OEN6RUJ2K25iTTlDR1l1aWhDcjJiQkRQTmQ0K2gyME5TMVJlNitvUitINW9kSFRsRG1QMU9KQ1dlUElVczFXY25LdExHOFJxQUUzVTY0L043VWNMZGFtZjNKMWVvSWhmSTFOblFERmYxUGxNM3V1VHZ0a2JpbjExcEhNMTErM2hNNUl4MXB1V3pvNkpJQzlTUDh0Y1pGTzIxMloxMmlCbEFocm9WeGdDaENmbDRlT0VZekZ4clppSGh4S2ZnR2lCdkZzZFVOYXZhbUI1OUdVM0hTQTBXUU1pM1B1NXpHVkV2Yjhjd0JKMDZGRTdUTVRlQVdLRGZGK0JoYXYvdTIra0ZsZkdGcFN5L0F1N1ZsbEJtRFNQWndJREFRQUIK")); 
	}
}
