/*
 * Opens BingLiHuiThirdActivity for a tapped search result, passing the result's name as caseName
 * and canShare set to true.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SouSuoItemClickListener implements OnItemClickListener {

	final SouSuoActivity activity;

	SouSuoItemClickListener(SouSuoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, BingLiHuiThirdActivity.class);
		// The id indexes activity.results, which matches CaseListAdapter's use of the position as
		// the id.
		intent.putExtra("caseName", activity.results.get((int) id).name);
		intent.putExtra("canShare", true);
		activity.startActivity(intent);
	}

}
