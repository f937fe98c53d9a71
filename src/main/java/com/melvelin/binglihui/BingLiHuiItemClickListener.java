/*
 * Starts BingLiHuiSecondActivity for the tapped row, passing that case's name and a back_isShow
 * extra of YesShow.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class BingLiHuiItemClickListener implements OnItemClickListener {

	final BingLiHuiActivity activity;

	BingLiHuiItemClickListener(BingLiHuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, BingLiHuiSecondActivity.class);
		intent.putExtra("back_isShow", "YesShow");
		// With CaseListAdapter the id equals the row position, so it indexes dataList directly.
		intent.putExtra("caseName", activity.dataList.get((int) id).name);
		activity.startActivity(intent);
	}

}
