/*
 * Drives the two licence screens under Robolectric: the check screen, built and idled on the main
 * looper, and the refusal screen it hands over to. The tests swap in a recording callback, pass a
 * status to the check screen's callback by hand, and click the refusal screen's buttons to see
 * which intent starts and whether the screen finishes.
 */
package com.velvovik.export.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.vending.licensing.c;
import com.velvovik.whrmeterfree.gui.LicenceScreensTest.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckScreenTest {

	@Test
	public void checkScreenEndsOnTheRefusalScreen() {
		// setup() runs the screen through resume, and idling lets the posted check finish; here it
		// ends refused, so the screen finishes and starts VtpLCRActivity.
		VtpLCIActivity activity = Robolectric.buildActivity(VtpLCIActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VtpLCRActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void checkButtonQueriesAgainAndTakesAStepMore() {
		VtpLCIActivity activity = Robolectric.buildActivity(VtpLCIActivity.class).create().start().get();
		shadowOf(getMainLooper()).idle();
		Answers answers = new Answers();
		// The recorder goes in after start, so it sees only the query the button makes; the token
		// is read first so the step can be measured against it.
		activity.licenseCallback = answers;
		String token = activity.state.token;
		activity.findViewById(com.velvovik.whrmeterfree.R.id.check_license_button).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, answers.refused);
		// One click means one refusal and a token shortened by exactly its last character.
		assertEquals(token.substring(0, token.length() - 1), activity.state.token);
	}

	@Test
	public void checkScreenShowsAnApplicationError() {
		VtpLCIActivity activity = Robolectric.buildActivity(VtpLCIActivity.class).create().start().get();
		// The status label shows the status as an application error, and the spinner is hidden.
		activity.licenseCallback.a(c.a.CHECK_IN_PROGRESS);
		shadowOf(getMainLooper()).idle();
		assertEquals("Application error: CHECK_IN_PROGRESS", activity.statusLabel.getText().toString());
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
	}

	@Test
	public void refusalScreenBuysThisPackageOrExits() {
		VtpLCRActivity activity = Robolectric.buildActivity(VtpLCRActivity.class).setup().get();
		// Buy opens the store page of this package but leaves the screen open; only Exit finishes
		// it.
		activity.buyButton.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.velvovik.whrmeterfree", store.getDataString());
		assertFalse(activity.isFinishing());
		activity.exitButton.performClick();
		assertTrue(activity.isFinishing());
	}
}
