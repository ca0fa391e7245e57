package com.velvovik.licensing;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageTimestamp {

	/**
	 * The package's first install time in milliseconds, 0 when the package is not installed.
	 */
	public static long getTimestamp(final Context context, final String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0L;
		}
	}
}
