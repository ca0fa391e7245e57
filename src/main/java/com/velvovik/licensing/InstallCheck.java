package com.velvovik.licensing;

import android.content.Context;

public final class InstallCheck {

	// The store app that serves the license.
	private static final String STORE_PACKAGE = "com.android.vending";

	/**
	 * The start-up layout's status colour where the store app installed this package, 0
	 * otherwise.
	 */
	public static long computeValue(final Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(
				context.getPackageName());
		return STORE_PACKAGE.equals(installer) ? 0xC069A3CFL : 0L;
	}
}
