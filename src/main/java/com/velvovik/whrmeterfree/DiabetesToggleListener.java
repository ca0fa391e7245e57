/*
 * Copies the switch state into the input fragment's diabetes flag, then recomputes results and
 * refreshes the UI, passing the switch as the source view.
 */
package com.velvovik.whrmeterfree;

import android.widget.CompoundButton;

final class DiabetesToggleListener implements CompoundButton.OnCheckedChangeListener {
	final DataInputFragment inputFragment;

	DiabetesToggleListener( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final void onCheckedChanged( CompoundButton b, boolean isOn ) {
		inputFragment.diabetes = isOn;

		// recompute results
		inputFragment.computeResults();
		inputFragment.updateUI(b);
	}
}
