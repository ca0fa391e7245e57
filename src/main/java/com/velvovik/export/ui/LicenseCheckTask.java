package com.velvovik.export.ui;

/**
 * Runs the license check on the handler's thread.
 */
final class LicenseCheckTask implements Runnable {

    final VtpLCIActivity activity;

    LicenseCheckTask(final VtpLCIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.checkLicense();
    }
}
