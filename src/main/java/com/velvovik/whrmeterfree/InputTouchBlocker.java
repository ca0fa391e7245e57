package com.velvovik.whrmeterfree;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchBlocker implements View.OnTouchListener {
	final DataInputFragment inputFragment;

	InputTouchBlocker( DataInputFragment outer ) {
		inputFragment = outer;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent event ) {
		// consume the event so it is not passed on
		return true;
	}
}
