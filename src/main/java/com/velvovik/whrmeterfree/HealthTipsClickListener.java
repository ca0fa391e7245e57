/*
 * On a click, builds a cancelable alert titled with the health-tips string, whose message is the
 * output fragment's tips at that moment. It stores the alert in the fragment's dialog field and
 * shows it, and touching outside the alert closes it.
 */
package com.velvovik.whrmeterfree;

import android.app.AlertDialog;
import android.view.View;

final class HealthTipsClickListener implements View.OnClickListener {
	final DataOutputFragment outputFragment;
	
	HealthTipsClickListener( DataOutputFragment outerObject ) {
		outputFragment = outerObject;
	}

	@Override
	public final void onClick( View v ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( outputFragment.getActivity() );
		builder.setTitle(R.string.dialog_health_tips);
		builder.setIcon(R.drawable.ic_action_about);
		builder.setMessage(outputFragment.tips);
		builder.setCancelable(true);
		outputFragment.dialog = builder.create();
		outputFragment.dialog.setCanceledOnTouchOutside(true);
		outputFragment.dialog.show();
	}
}
