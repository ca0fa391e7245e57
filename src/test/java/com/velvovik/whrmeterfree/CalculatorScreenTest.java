/*
 * Exercises the calculator screen end to end under Robolectric: it fills the form field by field,
 * idling the main looper after each change so work posted in response has run, then reads the
 * summary lines, the result panel and the restored inputs. Most tests begin with start(), which
 * sets up a fresh WHRMeterActivity and keeps its controller so a test can later pause, stop and
 * destroy it and start again. The last test builds the results screen alone from intent extras.
 */
package com.velvovik.whrmeterfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {

	private ActivityController<WHRMeterActivity> controller;
	private BaseActivity activity;

	/**
	 * Keeps the controller as well as the activity so a test can run it through pause, stop and
	 * destroy and then call start again.
	 */
	private void start() {
		controller = Robolectric.buildActivity(WHRMeterActivity.class).setup();
		activity = controller.get();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The caller's assignment picks T; the cast is unchecked, so a wrong view type fails only
	 * where the result is used.
	 */
	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Idles after each edit so anything posted in response to the change has run before the next
	 * read.
	 */
	private void type(int id, String value) {
		((EditText) view(id)).setText(value);
		shadowOf(getMainLooper()).idle();
	}

	// male, 40 years, 180 cm, 80 kg, waist 90 cm, hip 100 cm
	private void fillForm() {
		type(R.id.etAge, "40");
		type(R.id.etHeight, "180");
		type(R.id.etWeight, "80");
		type(R.id.etWaist, "90");
		type(R.id.etHip, "100");
	}

	/**
	 * With the filled form, WHR 90 / 100 = 0.90 and BMI 80 / 1.8² ≈ 24.69 give Low Risk and
	 * Normal. Ticking smoking raises heart risk to medium. Emptying hip clears the two results
	 * that need it, keeps BMI and turns submit off.
	 */
	@Test
	public void formShowsResultsAsFieldsFillAndClearsThemWhenOneEmpties() {
		start();
		assertEquals("WHR: ...", text(R.id.tvWHRResult));
		assertFalse(view(R.id.btnSubmit).isEnabled());
		fillForm();
		assertEquals("WHR: Low Risk", text(R.id.tvWHRResult));
		assertEquals("BMI: Normal", text(R.id.tvBMIResult));
		assertEquals("Heart risk: Low Risk", text(R.id.tvCVDResult));
		assertTrue(view(R.id.btnSubmit).isEnabled());
		((CheckBox) view(R.id.cbSmoking)).setChecked(true);
		assertEquals("Heart risk: Medium Risk", text(R.id.tvCVDResult));
		type(R.id.etHip, "");
		assertEquals("WHR: ...", text(R.id.tvWHRResult));
		assertEquals("Heart risk: ...", text(R.id.tvCVDResult));
		assertEquals("BMI: Normal", text(R.id.tvBMIResult));
		assertFalse(view(R.id.btnSubmit).isEnabled());
	}

	@Test
	public void submitOpensTheResultPanelWithItsTipsAndBackReturns() {
		start();
		fillForm();
		((CheckBox) view(R.id.cbSmoking)).setChecked(true);
		view(R.id.btnSubmit).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Waist-to-hip ratio: 0.90", text(R.id.tvWHRScore));
		assertEquals("Low Risk", text(R.id.tvWHRRiskLabel));
		assertEquals("Optimal < 0.96", text(R.id.tvWHROptimal));
		assertEquals("Body mass index: 24.69", text(R.id.tvBMIScore));
		// The healthy range is BMI 18.5 to 25 times 1.8² = 3.24, so 59.94 to 81.0 kg, shown to one
		// decimal.
		assertEquals("Optimal 59.9 - 81.0 kg", text(R.id.tvBMIOptimal));
		assertEquals("Heart risk score: 13", text(R.id.tvCVDScore));
		assertEquals("Medium Risk", text(R.id.tvCVDRiskLabel));
		SeekBarCustom cvdGauge = view(R.id.sbcCVD);
		// The score 13 lies 6 points into the 7 to 25 range of 18, so the gauge sits at 6/18 of
		// its maximum.
		assertEquals((int) (cvdGauge.getMax() * 6f / 18f), cvdGauge.getProgress());

		view(R.id.tvCVDRiskLabel).performClick();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		String[] tipsArray = activity.getResources().getStringArray(R.array.health_tips_array);
		// A score of 13 is in the second heart band, index 1, so the message is the smoking tip
		// followed by tips entry 1.
		assertEquals(activity.getString(R.string.smoking_tips) + tipsArray[1],
				shadowOf(tips).getMessage().toString());

		// Back closes the panel and returns to the form, whose typed values are still there.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertNull(view(R.id.tvWHRScore));
		assertEquals("40", text(R.id.etAge));
	}

	/**
	 * Focuses, types and then clears focus, since the range check runs when a field is left.
	 */
	private String leave(int id, String value) {
		EditText field = view(id);
		field.requestFocus();
		type(id, value);
		field.clearFocus();
		return field.getText().toString();
	}

	@Test
	public void leavingAFieldClampsItToItsRangeInTheChosenUnits() {
		start();
		// Age clamps to 18 to 120, height to at most 250 cm, weight to at least 30 kg and waist to
		// at least 40 cm; a clamped value can come back as 250.0 while an in-range 180 stays as
		// typed.
		assertEquals("18", leave(R.id.etAge, "5"));
		assertEquals("120", leave(R.id.etAge, "130"));
		assertEquals("250.0", leave(R.id.etHeight, "260"));
		assertEquals("30.0", leave(R.id.etWeight, "20"));
		assertEquals(40f, Float.parseFloat(leave(R.id.etWaist, "30")), 0.01f);
		assertEquals("180", leave(R.id.etHeight, "180"));

		((Spinner) view(R.id.spnUnitSystem)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		// After switching to imperial the same metric limits apply, shown converted: the 0.7 m hip
		// minimum in inches, the 300 kg weight maximum in pounds and the 1.2 m height minimum in
		// feet.
		assertEquals(0.7f / 0.0254f, Float.parseFloat(leave(R.id.etHip, "20")), 0.01f);
		assertEquals(300f / 0.45359236f, Float.parseFloat(leave(R.id.etWeight, "700")), 0.01f);
		assertEquals(1.2f / 0.3048f, Float.parseFloat(leave(R.id.etHeight, "3")), 0.01f);
	}

	@Test
	public void unitSwitchChangesLabelsAndComputesInThatSystem() {
		start();
		((Spinner) view(R.id.spnUnitSystem)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		assertEquals("Weight (lb)", text(R.id.tvWeight));
		assertEquals("Height (ft)", text(R.id.tvHeight));
		assertEquals("in", ((EditText) view(R.id.etHip)).getHint().toString());
		type(R.id.etAge, "40");
		type(R.id.etHeight, "5.905512");
		type(R.id.etWeight, "176.37");
		type(R.id.etWaist, "35.43");
		type(R.id.etHip, "39.37");
		assertEquals("BMI: Normal", text(R.id.tvBMIResult));
		view(R.id.btnSubmit).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Body mass index: 24.69", text(R.id.tvBMIScore));
		assertEquals("Optimal 132.1 - 178.6 lb", text(R.id.tvBMIOptimal));
		assertEquals("Heart risk score: 11", text(R.id.tvCVDScore));
	}

	@Test
	public void inputsAreSavedOnPauseAndRestoredOnResume() {
		start();
		fillForm();
		((Spinner) view(R.id.spnGender)).setSelection(1);
		((CheckBox) view(R.id.cbDiabetes)).setChecked(true);
		shadowOf(getMainLooper()).idle();
		// Destroying the activity and starting a new one must bring back every input from saved
		// state; with gender 1, WHR 0.90 is at or above 0.86, so it now reads High Risk.
		controller.pause().stop().destroy();

		start();
		assertEquals("40", text(R.id.etAge));
		assertEquals("100", text(R.id.etHip));
		assertEquals(1, ((Spinner) view(R.id.spnGender)).getSelectedItemPosition());
		assertTrue(((CheckBox) view(R.id.cbDiabetes)).isChecked());
		assertEquals("WHR: High Risk", text(R.id.tvWHRResult));
	}

	@Test
	public void clearEmptiesTheForm() {
		start();
		fillForm();
		((CheckBox) view(R.id.cbHistory)).setChecked(true);
		// Clicking menu item 10001 empties the fields, unticks the boxes and resets the heart
		// summary to its placeholder.
		assertTrue(shadowOf(activity).clickMenuItem(10001));
		assertEquals("", text(R.id.etAge));
		assertEquals("", text(R.id.etWaist));
		assertFalse(((CheckBox) view(R.id.cbHistory)).isChecked());
		assertEquals("Heart risk: ...", text(R.id.tvCVDResult));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenPanelFollowsEveryChange() {
		start();
		assertEquals(View.GONE, view(R.id.llInfo).getVisibility());
		assertNotNull(view(R.id.tvWHRScore));
		fillForm();
		assertEquals("Waist-to-hip ratio: 0.90", text(R.id.tvWHRScore));
		assertEquals("Heart risk score: 11", text(R.id.tvCVDScore));
		type(R.id.etWaist, "110");
		assertEquals("High Risk", text(R.id.tvWHRRiskLabel));
		type(R.id.etWeight, "");
		assertEquals("Body mass index", text(R.id.tvBMIScore));
		assertEquals("Heart risk score", text(R.id.tvCVDScore));
		assertFalse(view(R.id.tvCVDRiskLabel).isEnabled());
		type(R.id.etWeight, "100");
		view(R.id.btnSubmit).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Body mass index: 30.86", text(R.id.tvBMIScore));
	}

	@Test
	public void resultsScreenShowsItsExtras() {
		// Female, WHR 0.85 in the 0.81 to 0.86 medium band, BMI 31 in obese class I, heart score
		// 21 in the top band; 1.6² = 2.56 times 18.5 and 25 gives 47.4 - 64.0 kg.
		Intent intent = new Intent().putExtra("WHR", 0.85f).putExtra("BMI", 31f)
				.putExtra("CVD_RISK", 21).putExtra("GENDER", 1).putExtra("HEIGHT", 1.6f)
				.putExtra("UNITS", 0);
		activity = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
		assertEquals("Waist-to-hip ratio: 0.85", text(R.id.tvWHRScore));
		assertEquals("Medium Risk", text(R.id.tvWHRRiskLabel));
		assertEquals("Obese class I", text(R.id.tvBMIRiskLabel));
		assertEquals("Optimal 47.4 - 64.0 kg", text(R.id.tvBMIOptimal));
		assertEquals("Very High Risk", text(R.id.tvCVDRiskLabel));
		SeekBarCustom whrGauge = view(R.id.sbcWHR);
		assertEquals(60, whrGauge.getProgress());
		PaintDrawable track = (PaintDrawable) ((LayerDrawable) whrGauge.getProgressDrawable()).getDrawable(0);
		Shader oldShader = track.getPaint().getShader();
		// New colours must give the track a shader factory starting at the first colour and a
		// different shader object.
		whrGauge.setProgressColors(new int[] { Color.BLUE, Color.WHITE, Color.BLACK });
		assertEquals(Color.BLUE, ((GradientShaderFactory) track.getShaderFactory()).startColor);
		assertNotSame(oldShader, track.getPaint().getShader());
	}
}
