/*
 * Hosts the input fragment and forwards its result callbacks to the output fragment. On a fresh
 * start it adds a new input fragment to fragment_container when the layout has one; after a
 * restore, the fragment manager brings back its own. onResultsReady either builds an output
 * fragment and swaps it into the container on the back stack, or refreshes the one it finds. Each
 * per-score change or clear callback touches only its own panel and is dropped when no visible
 * output fragment is found.
 */
package com.velvovik.whrmeterfree;

import android.content.res.Resources;
import android.os.Bundle;

public class WHRMeterActivity extends BaseActivity implements DataInputFragment.UpdateResultListener {
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// check if frame layout containing view exists in current layout
		if ( findViewById(R.id.fragment_container) != null ) {
			// if we're restoring the activity from a previous state return;
			// otherwise create and instance of the data input fragment
			if ( savedInstanceState != null )
				return;
			// Returning early on restore avoids stacking a second input fragment over the restored
			// one.
			DataInputFragment inputFragment = new DataInputFragment();

			// add input fragment
			getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, inputFragment)
				.commit();
		}
	}

	@Override
	public final void onResultsReady( float whr, float bmi, 
									  int cvd, int gender,
									  float height, int units, String tips ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager()
										   		.findFragmentById(R.id.outputFragment);
		// The first results build the output fragment from these values. After that, the existing
		// fragment is updated in place, and only while isVisible() returns true.
		if ( outputFragment == null ) {
			// The new fragment gets every result at creation instead of through showResults.
			outputFragment = DataOutputFragment.newInstance( whr, bmi, 
															 cvd, gender,
															 height, 
															 units, tips );
			
			// replace input with output fragment
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// replace removes the input fragment from the container, and the back-stack entry lets
			// Back return to it.
			transaction.replace(R.id.fragment_container, outputFragment);
			transaction.addToBackStack(null);
			// commit runs later on the main thread, so the output fragment is not yet attached
			// when this method returns.
			transaction.commit();
		}
		else if ( outputFragment.isVisible() )
			outputFragment.showResults( whr, bmi, cvd, gender,
										  height, units, tips );
	}

	@Override
	public final void onWhrChanged( float whr, int gender ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		// A hidden or missing output fragment simply misses this update; nothing is queued for
		// later.
		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateWhr(whr, gender);
	}

	@Override
	public final void onBmiChanged( float bmi, float height, int units ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateBmi(bmi, height, units);
	}

	@Override
	public final void onCvdChanged( int cvd, int gender, String tips ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateCvd(cvd, gender, tips);
	}

	@Override
	public final void onWhrCleared() {
		// Resets the WHR panel to its titles with an empty, disabled seek bar. Does nothing
		// without an output fragment or while isVisible() is false.
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() ) {
			// isVisible() being true means the fragment is attached, so getActivity() is not null
			// here.
			Resources res = outputFragment.getActivity().getResources();

			outputFragment.whrScoreView.setText(res.getString(R.string.result_title_whr));
			outputFragment.whrRiskLabelView.setText(res.getString(R.string.result_title_risk));
			outputFragment.whrOptimalView.setText(res.getString(R.string.result_title_optimal));
			outputFragment.whrSeekBar.setProgress(0);
			outputFragment.whrSeekBar.setEnabled(false);
		}
	}

	@Override
	public final void onBmiCleared() {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		// Same reset as onWhrCleared, applied to the BMI panel's views.
		if ( outputFragment != null && outputFragment.isVisible() ) {
			Resources res = outputFragment.getActivity().getResources();

			outputFragment.bmiScoreView.setText(res.getString(R.string.result_title_bmi));
			outputFragment.bmiRiskLabelView.setText(res.getString(R.string.result_title_risk));
			outputFragment.bmiOptimalView.setText(res.getString(R.string.result_title_optimal));
			outputFragment.bmiSeekBar.setProgress(0);
			outputFragment.bmiSeekBar.setEnabled(false);
		}
	}

	@Override
	public final void onCvdCleared() {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() ) {
			Resources res = outputFragment.getActivity().getResources();

			outputFragment.cvdScoreView.setText(res.getString(R.string.result_title_cvd));
			outputFragment.cvdRiskLabelView.setText(res.getString(R.string.result_title_risk));
			// HealthTipsClickListener reads tips at each click, so its dialog shows an empty
			// message until new CVD results arrive.
			outputFragment.tips = "";
			// Removing the label's compound drawables and disabling it leaves no icon on the
			// cleared risk label.
			outputFragment.cvdRiskLabelView.setCompoundDrawables(null, null, null, null);
			outputFragment.cvdRiskLabelView.setEnabled(false);
			outputFragment.cvdOptimalView.setText(res.getString(R.string.result_title_optimal));
			outputFragment.cvdSeekBar.setProgress(0);
			outputFragment.cvdSeekBar.setEnabled(false);
		}
	}
}
