/*
 * Copies the switch state into the input fragment's history flag, then recomputes results and
 * refreshes the UI with the switch as the source view.
 */
package com.velvovik.whrmeterfree;

import android.widget.CompoundButton;

final class HistoryToggleListener implements CompoundButton.OnCheckedChangeListener {
	final DataInputFragment inputFragment;

	HistoryToggleListener( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final void onCheckedChanged( CompoundButton b, boolean isOn ) {
		inputFragment.history = isOn;

		// recompute results
		inputFragment.computeResults();
		inputFragment.updateUI(b);
	}
}
