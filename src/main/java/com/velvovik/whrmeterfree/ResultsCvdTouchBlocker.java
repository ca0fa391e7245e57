package com.velvovik.whrmeterfree;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so the view it is attached to never reacts.
 */
final class ResultsCvdTouchBlocker implements View.OnTouchListener {
	final ResultsActivity activity;

	ResultsCvdTouchBlocker( ResultsActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent event ) {
		// consume the event so it is not passed on
		return true;
	}
}
