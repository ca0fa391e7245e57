/*
 * Robolectric tests drive the licence screens with a licensing checker whose a(c) answers every
 * query by calling the callback's b(), the refusal. The tests check the start-up screen, its error
 * path, the buttons on the refusal screen, and the alternate start screen's repeated queries.
 */
package com.velvovik.whrmeterfree.gui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.vending.licensing.c;
import com.velvovik.export.ui.VtpLCRActivity;
import com.velvovik.whrmeterfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner gives each test a simulated Android framework and main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceScreensTest {

	/** Counts the answers of the queries it is handed to. */
	public static final class Answers implements c {
		/**
		 * Only b() increments this, so it counts refusals; the other two answers are ignored.
		 */
		public int refused;

		@Override
		public void a() {
		}

		@Override
		public void b() {
			refused++;
		}

		@Override
		public void a(c.a errorCode) {
		}
	}

	@Test
	public void startUpScreenEndsOnTheRefusalScreen() {
		VtpALCIActivity activity = Robolectric.buildActivity(VtpALCIActivity.class).setup().get();
		// Work posted to the main looper runs only when it is idled, so the finishing check must
		// come after this.
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VtpALCRActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void startUpScreenShowsAnApplicationError() {
		// Creating and starting the activity without resuming it leaves it running, so the error
		// answer can be handed to its callback directly.
		VtpALCIActivity activity = Robolectric.buildActivity(VtpALCIActivity.class).create().start().get();
		assertFalse(activity.isFinishing());
		activity.callback.a(c.a.CHECK_IN_PROGRESS);
		shadowOf(getMainLooper()).idle();
		// The message is the error string followed by the enum constant's name.
		assertEquals("Application error: CHECK_IN_PROGRESS", activity.messageText.getText().toString());
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
	}

	@Test
	public void refusalScreenBuysThisPackageOrExits() {
		VtpALCRActivity activity = Robolectric.buildActivity(VtpALCRActivity.class).setup().get();
		activity.buyButton.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.velvovik.whrmeterfree", store.getDataString());
		assertFalse(activity.isFinishing());
		// Buying must not finish the screen; only exit does.
		activity.exitButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alternateStartQueriesAtStartAndOnEachPress() {
		VtpPHStartActivity activity = Robolectric.buildActivity(VtpPHStartActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VtpLCRActivity.class.getName(), next.getComponent().getClassName());

		Answers answers = new Answers();
		// The query at start went to the activity's own callback, so only the two presses below
		// reach Answers.
		activity.callback = answers;
		activity.findViewById(R.id.check_license_button).performClick();
		activity.findViewById(R.id.check_license_button).performClick();
		assertEquals(2, answers.refused);
	}
}
