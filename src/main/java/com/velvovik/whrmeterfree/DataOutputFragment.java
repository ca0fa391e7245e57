/*
 * Shows the computed waist-to-hip ratio, BMI and cardiovascular risk results in a fragment.
 * newInstance packs the values into an arguments bundle. onActivityCreated binds the nine text
 * views and three SeekBarCustom gauges, unpacks that bundle and passes it to showResults, which
 * fans out to updateWhr, updateBmi and updateCvd. Each update writes a score line, a label from
 * HealthRiskCalculator and an optimal-range line, then sets its gauge's progress from a fraction
 * scaled by getMax(). The updates need the views bound by onActivityCreated and read resources
 * through getActivity(), so they only work while the fragment is attached and after that callback.
 */
package com.velvovik.whrmeterfree;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

public class DataOutputFragment extends Fragment {

	TextView whrScoreView;
	TextView whrRiskLabelView;
	TextView whrOptimalView;
	TextView bmiScoreView;
	TextView bmiRiskLabelView;
	TextView bmiOptimalView;
	TextView cvdScoreView;
	TextView cvdRiskLabelView;
	TextView cvdOptimalView;
	SeekBarCustom whrSeekBar;
	SeekBarCustom bmiSeekBar;
	SeekBarCustom cvdSeekBar;

	/**
	 * Holds the last tips string passed to updateCvd; it starts empty and is overwritten on every
	 * CVD update rather than shown by this fragment.
	 */
	String tips = "";

	/**
	 * Holds a dialog tied to this fragment; onPause dismisses it and resets it to null so it does
	 * not outlive the pause.
	 */
	AlertDialog dialog = null;

	/**
	 * Arguments survive fragment recreation, so the results can be rebuilt from them without the
	 * caller supplying them again.
	 */
	public static DataOutputFragment newInstance(float whr, float bmi,
			int cvdRisk, int sex, float height, int units, String tips) {
		DataOutputFragment f = new DataOutputFragment();

		// These keys must match the ones read back in onActivityCreated. Sex 0 means male, and
		// units is used as an index into weight_array.
		Bundle args = new Bundle();
		args.putFloat("WHR", whr);
		args.putFloat("BMI", bmi);
		args.putInt("CVD_RISK", cvdRisk);
		args.putInt("GENDER", sex);
		args.putFloat("HEIGHT", height);
		args.putInt("UNITS", units);
		args.putString("TIPS", tips);
		f.setArguments(args);

		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dataoutput_fragment, container, false);
	}

	// Binds the views and shows the results passed as arguments
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final View rootView = getView();

		whrScoreView = (TextView) rootView.findViewById(R.id.tvWHRScore);
		whrRiskLabelView = (TextView) rootView.findViewById(R.id.tvWHRRiskLabel);
		whrOptimalView = (TextView) rootView.findViewById(R.id.tvWHROptimal);
		bmiScoreView = (TextView) rootView.findViewById(R.id.tvBMIScore);
		bmiRiskLabelView = (TextView) rootView.findViewById(R.id.tvBMIRiskLabel);
		bmiOptimalView = (TextView) rootView.findViewById(R.id.tvBMIOptimal);
		cvdScoreView = (TextView) rootView.findViewById(R.id.tvCVDScore);
		cvdRiskLabelView = (TextView) rootView.findViewById(R.id.tvCVDRiskLabel);
		cvdOptimalView = (TextView) rootView.findViewById(R.id.tvCVDOptimal);

		whrSeekBar = (SeekBarCustom) rootView.findViewById(R.id.sbcWHR);
		bmiSeekBar = (SeekBarCustom) rootView.findViewById(R.id.sbcBMI);
		cvdSeekBar = (SeekBarCustom) rootView.findViewById(R.id.sbcCVD);

		// Each gauge gets its own touch listener built with this fragment, and the CVD label gets
		// a click listener; the label is only enabled later, in updateCvd.
		whrSeekBar.setOnTouchListener(new OutputWhrTouchBlocker(this));
		bmiSeekBar.setOnTouchListener(new OutputBmiTouchBlocker(this));
		cvdSeekBar.setOnTouchListener(new OutputCvdTouchBlocker(this));
		
		cvdRiskLabelView.setOnClickListener(new HealthTipsClickListener(this));

		// Retrieve the data bundle from arguments
		Bundle data = this.getArguments();

		// With no arguments the views keep their layout contents; a missing key reads as 0, so sex
		// falls back to male and units to index 0.
		if (data != null) {
			// Update the result panel with results
			showResults(data.getFloat("WHR"), data.getFloat("BMI"),
					data.getInt("CVD_RISK"), data.getInt("GENDER"),
					data.getFloat("HEIGHT"), data.getInt("UNITS"),
					data.getString("TIPS"));
		}

	}

	/**
	 * The three updates write to separate views, so a caller can also call one of them alone to
	 * refresh a single gauge.
	 */
	public final void showResults(float whr, float bmi, int cvdRisk,
			int sex, float height, int units, String tips) {

		updateWhr(whr, sex);
		updateBmi(bmi, height, units);
		updateCvd(cvdRisk, sex, tips);
	}

	public final void updateCvd(int cvdRisk, int sex, String tips) {
		// set content of the views related to the (estimated absolute) CVD
		// risk..
		Resources res = getActivity().getResources();
		this.tips = tips;

		cvdScoreView.setText(res.getString(R.string.result_title_cvd)
				+ String.format(Locale.US, ": %d", cvdRisk));
		cvdRiskLabelView.setText(String.format(Locale.US, "%s",
				HealthRiskCalculator.cvdRiskLabel(cvdRisk)));

		// Slot 2 is the right-hand drawable; checking it means the arrow icon is attached and the
		// label enabled only on the first update, not again on every refresh.
		if (cvdRiskLabelView.getCompoundDrawables()[2] == null) {
			// Load next item icon
			Drawable next = res.getDrawable(R.drawable.ic_action_next_item);

			// Set bounds of new icon to match with text size
			next.setBounds(new Rect(0, 0, next.getIntrinsicHeight(), next
					.getIntrinsicHeight()));

			// Add the icon next to text
			cvdRiskLabelView
					.setCompoundDrawables(null, null, next, null);
			
			// Enable click
			cvdRiskLabelView.setEnabled(true);
		}

		cvdOptimalView.setText(res.getString(R.string.result_title_optimal)
				+ String.format(Locale.US, " < %d",
						HealthRiskCalculator.cvdLowerBound()));

		float cvdPercentage = HealthRiskCalculator.cvdRiskFraction(
				cvdRisk, sex);

		cvdSeekBar.setEnabled(true);
		// The fraction is scaled to the gauge's range and truncated, so 0.425 with a max of 100
		// gives progress 42.
		cvdSeekBar.setProgress((int) (cvdPercentage * cvdSeekBar.getMax()));
	}

	public final void updateBmi(float bmi, float height, int units) {
		// set content of the views related to the BMI...
		Resources res = getActivity().getResources();

		bmiScoreView.setText(res.getString(R.string.result_title_bmi)
				+ String.format(Locale.US, ": %.2f", bmi));
		bmiRiskLabelView.setText(String.format(Locale.US, "%s",
				HealthRiskCalculator.bmiCategory(bmi)));

		// When units is 1 the range is divided by the pound's mass in kilograms, so a bound of 60
		// shows as 132.3; the unit name comes from weight_array at index units.
		float[] weightRange = HealthRiskCalculator
				.healthyWeightRange(height);
		// units 1: weights are shown in pounds
		bmiOptimalView.setText(res.getString(R.string.result_title_optimal)
				+ String
						.format(Locale.US, " %.1f - %.1f %s",
								units == 1 ? weightRange[0]
										/ 0.45359236001968384
										: weightRange[0],
								units == 1 ? weightRange[1]
										/ 0.45359236001968384
										: weightRange[1],
								res.getStringArray(R.array.weight_array)[units]));

		float bmiPercentage = HealthRiskCalculator.bmiFraction(bmi);

		bmiSeekBar.setEnabled(true);
		bmiSeekBar.setProgress((int) (bmiPercentage * bmiSeekBar.getMax()));
	}

	public final void updateWhr(float whr, int sex) {
		// set content of the views related to the WHR...
		Resources res = getActivity().getResources();

		whrScoreView.setText(res.getString(R.string.result_title_whr)
				+ String.format(Locale.US, ": %.2f", whr));
		whrRiskLabelView.setText(String.format(Locale.US, "%s",
				HealthRiskCalculator.whrRiskLabel(whr, sex)));
		whrOptimalView.setText(res.getString(R.string.result_title_optimal)
				+ String.format(Locale.US, " < %.2f",
						HealthRiskCalculator.whrLowerBound(sex)));

		// The WHR tick values depend on sex, so they are reset on every update, before the
		// progress is set.
		whrSeekBar.setEnabled(true);
		// sex 0: male
		whrSeekBar
				.setTickValues(sex == 0 ? res
						.getStringArray(R.array.whr_value_male_array) : res
						.getStringArray(R.array.whr_value_female_array));

		float whrPercentage = HealthRiskCalculator.whrRiskFraction(
				whr, sex);
		whrSeekBar.setProgress((int) (whrPercentage * whrSeekBar.getMax()));
	}
	
	@Override
	public final void onPause() {
		// Any open dialog is dismissed before super.onPause().
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference lets the dialog be collected and keeps a later pause from
			// dismissing it again.
			dialog = null;
		}
		super.onPause();
	}
	
}
