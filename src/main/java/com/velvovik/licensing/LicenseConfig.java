package com.velvovik.licensing;

import android.content.Context;

public final class LicenseConfig {
	public String keys[] = { "bWF4UmV0cmllcw==", "cmV0cnlVbnRpbA==",
			"dmFsaWRpdHlUaW1lc3RhbXA=", "VlQ=", "R1I=", "R1Q=", "dnRw",
			"bGFzdFJlc3BvbnNl", "bA==", "bQ==", "aA==" };
	
	private final long intervalMs = 60000L;
	private long[] timings = { 10L, 700L, 0L, 3L, 4L, 5L, 6L, 7L, 8L, 9L,
			10L };

	Context context = null;
	
	public LicenseConfig(Context context) {
		this.context = context;
	}
	
	public final String getMaxRetries() {
		return "" + timings[0];
	}

	public final String getRetryUntil() {
		long v = Long.valueOf(PackageTimestamp.getTimestamp(context, context.getPackageName())) + (intervalMs * timings[1]);
		
		return "" + v;
	}

	public final String getValidityTimestamp() {
		long v = System.currentTimeMillis() + (intervalMs * timings[2]);
		
		return "" + v;
	}
}
