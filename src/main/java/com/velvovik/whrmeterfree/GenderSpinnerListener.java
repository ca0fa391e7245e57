/*
 * Stores the chosen spinner position as the input fragment's gender code, where 0 and 1 select the
 * calculator's tables, then recomputes and refreshes the UI with no source view; an empty
 * selection changes nothing.
 */
package com.velvovik.whrmeterfree;

import android.view.View;
import android.widget.AdapterView;

final class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {
	final DataInputFragment inputFragment;

	GenderSpinnerListener( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
		inputFragment.gender = pos;

		// recompute results
		inputFragment.computeResults();
		inputFragment.updateUI(null);
	}

	@Override
	public final void onNothingSelected( AdapterView<?> parent ) { }

}
