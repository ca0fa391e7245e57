package com.velvovik.export.ui;

import android.graphics.Color;

final class DebugCheckRunnable implements Runnable {

    final VtpLCIActivity activity;

    DebugCheckRunnable(final VtpLCIActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void run() {
        activity.state.refresh();

        activity.getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;

        Long.toHexString(3228148687L);
        Long.toBinaryString(3228148687L);

        String gr = Integer.toHexString(-1066818609);
        Integer.toBinaryString(-1066818609);
        Color.parseColor("#" + gr);
	}
}
