package com.velvovik.licensing;

/**
 * Record of the start-up checks. A step is taken before each check and before the license
 * query; a failed check spoils the record for good.
 */
public final class TrialClock {

	// Steps of one start: the debug check, the signature check and the query.
	private static final int START_STEPS = 3;
	// The stamp of a start whose steps all ran with no failure.
	private static final int CLEAN_STAMP = 1485957248;

	// Placeholder: replace with the release signature's code.
	public String token = "00000000000";
	// Placeholder: replace with the encoded hash of the release signature.
	public String encodedSignature = "";

	private int steps = 0;
	private boolean failed = false;

	public void refresh() {
		steps++;
	}

	public void reportFailure() {
		failed = true;
	}

	public int getStamp() {
		return (!failed && steps == START_STEPS) ? CLEAN_STAMP : 0;
	}
}
