/*
 * Opens KnowLedgeEleMainActivity for a tapped case, using that item's name as the knowledgepage
 * extra and its pageTitle as the xiangguanzhinan extra, plus the BingLihui marker.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

final class BingLiWaJueNextItemClickListener implements OnItemClickListener {

	final BingLiWaJueNextActivity activity;

	BingLiWaJueNextItemClickListener(BingLiWaJueNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context,
				KnowLedgeEleMainActivity.class);
		intent.putExtra("knowledgepage", activity.dataList.get((int) id).name);
		// No canShare extra is added here, unlike on the BingLiHuiFour path to the same activity.
		intent.putExtra("xiangguanzhinan",
				activity.dataList.get((int) id).pageTitle);
		intent.putExtra("BingLihui", "BingLihui");
		activity.startActivity(intent);
	}

}
