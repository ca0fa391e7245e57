/*
 * Checks the licensing rules without any screen: the stamp TrialClock gives after a run of steps,
 * the value InstallCheck gives by installer, and the timing values LicenseConfig derives from the
 * install time and the clock.
 */
package com.velvovik.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceRulesTest {

	private static final int CLEAN = 1485957248;

	/**
	 * Builds a clock that has taken count steps and has had no failure.
	 */
	private static TrialClock steps(int count) {
		TrialClock clock = new TrialClock();
		for (int i = 0; i < count; i++) {
			clock.refresh();
		}
		return clock;
	}

	@Test
	public void stampIsGoodOnlyAfterAStartsStepsWithNoFailure() {
		// Exactly three clean steps give CLEAN; two or four do not.
		assertEquals(CLEAN, steps(3).getStamp());
		assertNotEquals(CLEAN, steps(2).getStamp());
		assertNotEquals(CLEAN, steps(4).getStamp());
		// A failure after one step keeps the stamp spoiled even once the count reaches three.
		TrialClock failed = steps(1);
		failed.reportFailure();
		failed.refresh();
		failed.refresh();
		assertNotEquals(CLEAN, failed.getStamp());
	}

	@Test
	public void installCheckGivesTheStatusColourOnlyForAStoreInstall() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's package manager starts with no installer recorded, so the first call gives
		// 0; naming the store as installer switches the result.
		assertEquals(0L, InstallCheck.computeValue(app));
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
		assertEquals(0xC069A3CFL, InstallCheck.computeValue(app));
	}

	@Test
	public void configGivesTheStoredTimingValues() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
		LicenseConfig config = new LicenseConfig(app);
		assertEquals("10", config.getMaxRetries());
		// Retry-until is the first install time plus 700 minutes in milliseconds, as a decimal
		// string.
		assertEquals("" + (installed + 700L * 60000L), config.getRetryUntil());
		long before = System.currentTimeMillis();
		long validity = Long.parseLong(config.getValidityTimestamp());
		// Validity is the current time in milliseconds, allowed one second of drift from the
		// reading taken just before.
		assertEquals(before, validity, 1000L);
	}
}
