/*
 * Opens BingLiHuiThirdActivity for the tapped case, passing its name and canShare set to false,
 * whereas the search result path passes true.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class BingLiHuiSecondItemClickListener implements OnItemClickListener {

	final BingLiHuiSecondActivity activity;

	BingLiHuiSecondItemClickListener(BingLiHuiSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, View view,
			final int position, final long id) {
		Intent intent = new Intent(activity.context, BingLiHuiThirdActivity.class);
		// CaseListAdapter gives the row position as the id, so it is used here as the dataList
		// index.
		intent.putExtra("caseName", activity.dataList.get((int) id).name);
		intent.putExtra("canShare", false);
		activity.startActivity(intent);
	}

}
