package com.velvovik.whrmeterfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The About dialog's Website button: opens the app's web page, the store web address of this
 * package.
 */
final class WebsiteLinkListener implements DialogInterface.OnClickListener {
	final AboutDialog aboutDialog;

	WebsiteLinkListener( AboutDialog aboutDialog ) {
		this.aboutDialog = aboutDialog;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		aboutDialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(aboutDialog.context.getString(R.string.market_web)
						+ aboutDialog.context.getPackageName())));
	}
}
