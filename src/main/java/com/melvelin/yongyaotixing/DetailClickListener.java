/*
 * Opens the edit screen in detail mode for one list row. The row's reminder is passed as a
 * serializable extra, and the screen is started from the list activity with request code 9.
 */
package com.melvelin.yongyaotixing;

import android.content.Intent;
import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	final DrugRemindAdapter adapter;
	final DrugRemindInfo info;

	DetailClickListener(DrugRemindAdapter adapter, DrugRemindInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				editDrugRemindActivity.class);
		intent.putExtra("type", "detail");
		intent.putExtra("drugRemindInfo", info);
		adapter.activity.startActivityForResult(intent, 9);
	}
}
