/*
 * Opens BingLiHuiFourActivity for the tapped case, forwarding its name, the activity's canShare
 * flag and the last of the path segments supplied at construction.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class BingLiHuiThirdItemClickListener implements OnItemClickListener {

	final BingLiHuiThirdActivity activity;
	final String[] pathSegments;

	BingLiHuiThirdItemClickListener(BingLiHuiThirdActivity activity,
			String[] pathSegments) {
		this.activity = activity;
		this.pathSegments = pathSegments;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, BingLiHuiFourActivity.class);
		intent.putExtra("caseName", activity.dataList.get((int) id).name);
		// Takes the final element, so for segments {"a", "b", "c"} it passes "c"; the array must
		// be non-empty.
		intent.putExtra("xiangguanzhinan", pathSegments[pathSegments.length - 1]);
		intent.putExtra("canShare", activity.canShare);
		activity.startActivity(intent);
	}

}
