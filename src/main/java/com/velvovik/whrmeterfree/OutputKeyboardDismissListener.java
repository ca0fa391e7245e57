/*
 * On a click, hides the soft keyboard for the clicked view's window, then asks the input fragment,
 * not an output one, to recompute results. This needs that fragment to be attached to an activity.
 */
package com.velvovik.whrmeterfree;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class OutputKeyboardDismissListener implements View.OnClickListener {
	final DataInputFragment inputFragment;

	OutputKeyboardDismissListener( DataInputFragment outerObject ) {
		inputFragment = outerObject;
	}

	@Override
	public final void onClick( View v ) {
		// hide keyboard
		FragmentActivity activity = inputFragment.getActivity();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );

		inputFragment.computeResults();
	}
}
