package com.velvovik.whrmeterfree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the publisher's store page for any row, or its web page where no app takes the store
 * link.
 */
final class ToolsItemClickListener implements AdapterView.OnItemClickListener {
	final ToolsActivity activity;

	ToolsItemClickListener( ToolsActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.market_developer_mobile_link))));
		} catch (ActivityNotFoundException ex) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.market_developer_web_link))));
		}
	}
}
