/*
 * Posted by VtpALCIActivity. It refreshes the trial clock and kills the process when the app is
 * debuggable. It then compares a value from InstallCheck with the text color saved in onStart, and
 * reports a failure to the clock when they differ.
 */
package com.velvovik.whrmeterfree.gui;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;

import com.velvovik.licensing.InstallCheck;

final class CheckDebugRunnable implements Runnable {
	private final VtpALCIActivity activity;

	CheckDebugRunnable(VtpALCIActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		int colorDebug = 0;
		activity.dataStore.refresh();
		if ((activity.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { android.os.Process.killProcess(android.os.Process.myPid()); activity.finish(); }
		Long.toHexString(0xC069A3CFL);
		Long.toBinaryString(0xC069A3CFL);	
		String hex = Integer.toHexString(0xC069A3CF);
		Integer.toBinaryString(0xC069A3CF);
		colorDebug = Color.parseColor("#"+hex);
		// Only this assignment decides colorDebug. The value is cast to int before the compare.
		colorDebug = (int) InstallCheck.computeValue(activity.getApplicationContext());
		if(!(colorDebug==activity.savedTextColor)) {
			activity.dataStore.reportFailure();
		}
	}
}
