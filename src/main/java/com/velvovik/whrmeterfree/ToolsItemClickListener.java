package com.velvovik.whrmeterfree;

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
		BaseActivity.viewStoreLink(activity, activity.getString(R.string.market_developer_mobile_link),
				activity.getString(R.string.market_developer_web_link));
	}
}
