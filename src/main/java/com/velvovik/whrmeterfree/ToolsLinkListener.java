/*
 * Starts ToolsActivity with an explicit intent built on aboutDialog.context, so that context must
 * be set before any click; the dialog and which arguments are not read.
 */
package com.velvovik.whrmeterfree;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The About dialog's Tools button: opens the Tools page.
 */
final class ToolsLinkListener implements DialogInterface.OnClickListener {
	final AboutDialog aboutDialog;

	ToolsLinkListener( AboutDialog aboutDialog ) {
		this.aboutDialog = aboutDialog;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		aboutDialog.context.startActivity(new Intent(aboutDialog.context, ToolsActivity.class));
	}
}
