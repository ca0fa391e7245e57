/*
 * Copies the switch state into the input fragment's smoking flag, then recomputes results and
 * refreshes the UI with the switch as the source view.
 */
package com.velvovik.whrmeterfree;

import android.widget.CompoundButton;

final class SmokingToggleListener implements CompoundButton.OnCheckedChangeListener {
	final DataInputFragment inputFragment;

	SmokingToggleListener( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final void onCheckedChanged( CompoundButton b, boolean isOn ) {
		inputFragment.smoking = isOn;

		// recompute results
		inputFragment.computeResults();
		inputFragment.updateUI(b);
	}
}
