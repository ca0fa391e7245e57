package com.velvovik.export.ui;

import com.velvovik.licensing.PackageSignature;

final class SignatureCheckRunnable implements Runnable {

    final VtpLCIActivity activity;

    SignatureCheckRunnable(final VtpLCIActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void run() {
        // Get signature
        activity.state.refresh();

        PackageSignature.getSignatureHash(activity.getApplicationContext());
        String result = Long.valueOf(
                    PackageSignature.getSignatureHash(activity.getApplicationContext()))
                    .toString();

        if (result.equals(VtpLCIActivity.decode(activity.state.encodedSignature)) == false) {
            activity.state.reportFailure();
        }
	}
}
