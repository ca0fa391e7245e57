package com.velvovik.whrmeterfree;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Hosts the input fragment and passes each result callback on to the output fragment, when one
 * exists.
 */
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
			// Only a fresh start gets here, because a restored activity gets its fragments back
			// from the saved state. Adding another here would stack a second input fragment.
			DataInputFragment inputFragment = new DataInputFragment();

			// add input fragment
			getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, inputFragment)
				.commit();
		}
	}

	@Override
	public final void onResultsReady( float newWhr, float newBmi, 
									  int newWhrRisk, int newBmiRisk,
									  float newCvdScore, int newCvdRisk, String newCvdRiskLabel ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager()
										   		.findFragmentById(R.id.outputFragment);
		// The first results build the output fragment from these values. After that, the existing
		// fragment is updated in place, and only while isVisible() returns true.
		if ( outputFragment == null ) {
			outputFragment = DataOutputFragment.newInstance( newWhr, newBmi, 
															 newWhrRisk, newBmiRisk,
															 newCvdScore, 
															 newCvdRisk, newCvdRiskLabel );
			
			// replace input with output fragment
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, outputFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		else if ( outputFragment.isVisible() )
			outputFragment.showResults( newWhr, newBmi, newWhrRisk, newBmiRisk,
										  newCvdScore, newCvdRisk, newCvdRiskLabel );
	}

	@Override
	public final void onWhrChanged( float newWhr, int newWhrRisk ) {
		// Partial updates only touch an existing output fragment, so changes made before the first
		// full results are ignored here.
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateWhr(newWhr, newWhrRisk);
	}

	@Override
	public final void onBmiChanged( float newBmi, float newBmiFraction, int newBmiRisk ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateBmi(newBmi, newBmiFraction, newBmiRisk);
	}

	@Override
	public final void onCvdChanged( int newCvdScore, int newCvdRisk, String newCvdRiskLabel ) {
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() )
			outputFragment.updateCvd(newCvdScore, newCvdRisk, newCvdRiskLabel);
	}

	@Override
	public final void onWhrCleared() {
		// Resets the WHR panel to its titles with an empty, disabled seek bar. Does nothing
		// without an output fragment or while isVisible() is false.
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() ) {
			Resources res = outputFragment.getActivity().getResources();

			outputFragment.whrScoreView.setText(res.getString(R.string.result_title_whr));
			String whrString = String.format(Locale.US, "%s",
	   				res.getString(R.string.result_title_risk));
			outputFragment.whrRiskLabelView.setText(whrString);
			outputFragment.whrOptimalView.setText(res.getString(R.string.result_title_optimal));
			outputFragment.whrSeekBar.setProgress(0);
			outputFragment.whrSeekBar.setEnabled(false);
		}
	}

	@Override
	public final void onBmiCleared() {
		// Same reset as the WHR panel, applied to the BMI views.
		DataOutputFragment outputFragment = (DataOutputFragment)
											getSupportFragmentManager().findFragmentById(R.id.outputFragment);

		if ( outputFragment != null && outputFragment.isVisible() ) {
			Resources res = outputFragment.getActivity().getResources();

			outputFragment.bmiScoreView.setText(res.getString(R.string.result_title_bmi));
			String bmiString = String.format(Locale.US, "%s",
	   				res.getString(R.string.result_title_risk));
			outputFragment.bmiRiskLabelView.setText(bmiString);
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
			String cvdString = String.format(Locale.US, "%s",
	   				res.getString(R.string.result_title_risk));
			outputFragment.cvdRiskLabelView.setText(cvdString);
			// Beyond the shared reset, the tips are emptied so the health tips dialog opens blank,
			// and the label loses its drawables.
			outputFragment.tips = "";
			outputFragment.cvdRiskLabelView.setCompoundDrawables(null, null, null, null);
			outputFragment.cvdRiskLabelView.setEnabled(false);
			outputFragment.cvdOptimalView.setText(res.getString(R.string.result_title_optimal));
			outputFragment.cvdSeekBar.setProgress(0);
			outputFragment.cvdSeekBar.setEnabled(false);
		}
	}
}
