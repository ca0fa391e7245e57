/*
 * Reacts to the units spinner: on a real change it records the position, relabels the fields, and
 * rescales the weight, height, waist and hip texts. It then recomputes results and refreshes the
 * UI. Position 0 multiplies each value by its factor and any other position divides by it; height
 * uses its own factor, while waist and hip share one.
 */
package com.velvovik.whrmeterfree;

import android.view.View;
import android.widget.AdapterView;

final class UnitConversionListener implements AdapterView.OnItemSelectedListener {
	final DataInputFragment inputFragment;

	UnitConversionListener( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
		// Reselecting the current position does nothing, so values are never rescaled twice for
		// one unit.
		if ( inputFragment.units != pos ) {
			inputFragment.units = pos;
			inputFragment.updateUnitLabels(inputFragment.units);

			// convert numeric display -- be careful
			inputFragment.heightInput.removeTextChangedListener(inputFragment);
			inputFragment.hipInput.removeTextChangedListener(inputFragment);
			inputFragment.waistInput.removeTextChangedListener(inputFragment);
			inputFragment.weightInput.removeTextChangedListener(inputFragment);

			// empty fields are left as they are
			String fieldText = inputFragment.weightInput.getText().toString();
			if ( fieldText.length() != 0 ) {
				// parseFloat throws NumberFormatException on non-numeric text such as a lone
				// period. The float widens to double, so 150 at position 0 becomes about 68.0389,
				// written out in full digits.
				double convertedValue = ( inputFragment.units == 0 ) ?
									 ( 0.45359236001968384d * 
									   Float.parseFloat(fieldText) ) :
									 ( Float.parseFloat(fieldText) / 
									   0.45359236001968384d );
				inputFragment.weightInput.setText( String.valueOf(convertedValue) );
			}
			fieldText = inputFragment.heightInput.getText().toString();
			if ( fieldText.length() != 0 ) {
				// Height uses 30.479999542236328, so 6 at position 0 becomes about 182.88.
				double convertedValue = ( inputFragment.units == 0 ) ?
									 ( 30.479999542236328d  * 
									   Float.parseFloat(fieldText) ) :
									 ( Float.parseFloat(fieldText) / 
									   30.479999542236328d );
				inputFragment.heightInput.setText( String.valueOf(convertedValue) );
			}
			fieldText = inputFragment.waistInput.getText().toString();
			if ( fieldText.length() != 0 ) {
				double convertedValue = ( inputFragment.units == 0 ) ?
									 ( 2.5399999618530273d  * 
									   Float.parseFloat(fieldText) ) :
									 ( Float.parseFloat(fieldText) / 
									   2.5399999618530273d );
				inputFragment.waistInput.setText( String.valueOf(convertedValue) );
			}
			fieldText = inputFragment.hipInput.getText().toString();
			if ( fieldText.length() != 0 ) {
				double convertedValue = ( inputFragment.units == 0 ) ?
									 ( 2.5399999618530273d  * 
									   Float.parseFloat(fieldText) ) :
									 ( Float.parseFloat(fieldText) / 
									   2.5399999618530273d );
				inputFragment.hipInput.setText( String.valueOf(convertedValue) );
			}
			// Watchers return only after all four setText calls, so none of these edits reaches
			// the fragment as typed input.
			inputFragment.heightInput.addTextChangedListener(inputFragment);
			inputFragment.hipInput.addTextChangedListener(inputFragment);
			inputFragment.waistInput.addTextChangedListener(inputFragment);
			inputFragment.weightInput.addTextChangedListener(inputFragment);

			// recompute results
			inputFragment.computeResults();
			inputFragment.updateUI(null);

		}
	}

	@Override
	public final void onNothingSelected( AdapterView<?> parent ) { }

}
