/*
 * Opens the store listing for this app when a view is clicked, by firing an ACTION_VIEW intent.
 */
package com.velvovik.whrmeterfree.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvovik.whrmeterfree.R;

public final class BuyClickListener implements View.OnClickListener {

	private final Activity activity;

	public BuyClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The URI is the market string resource, then "details?id=", then the running package
		// name.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(
				activity.getString(R.string.market)+"details?id=" + activity.getPackageName())); 
		activity.startActivity(marketIntent);
	}

}
