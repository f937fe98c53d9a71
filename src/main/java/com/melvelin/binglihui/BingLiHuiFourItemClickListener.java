/*
 * Opens KnowLedgeEleMainActivity for the tapped case, passing its name as the knowledgepage extra
 * along with the activity's relatedGuide, its canShare flag and a fixed BingLihui marker extra.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

final class BingLiHuiFourItemClickListener implements OnItemClickListener {

	final BingLiHuiFourActivity activity;

	BingLiHuiFourItemClickListener(BingLiHuiFourActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context, KnowLedgeEleMainActivity.class);
		// The id serves as an index into dataList because CaseListAdapter reports each row's
		// position as its id.
		intent.putExtra("knowledgepage", activity.dataList.get((int) id).name);
		intent.putExtra("xiangguanzhinan", activity.relatedGuide);
		intent.putExtra("BingLihui", "BingLihui");
		intent.putExtra("canShare", activity.canShare);
		activity.startActivity(intent);
	}

}
