package com.velvovik.export.ui;

import android.view.View;

final class ErrorMessageRunnable implements Runnable {
    
    final VtpLCIActivity.LicenseCallbackImpl callback;
    final com.android.vending.licensing.c.a error;

    ErrorMessageRunnable(final VtpLCIActivity.LicenseCallbackImpl callback,
            final com.android.vending.licensing.c.a error) {
        this.callback = callback;
        this.error = error;
    }
    
	@Override
	public final void run() {
        final String result = String.format(callback.getActivity().getString(
                com.android.vending.licensing.n.c.application_error),
                error);
        callback.getActivity().statusLabel.setText(result);
        callback.getActivity().progressBar.setVisibility(View.INVISIBLE);
    }
}
