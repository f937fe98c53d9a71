/*
 * Opens ICDFourthActivity for a tapped row of ICDThirdActivity. It passes that row's key as
 * "icdcode" and its value as "icdname", both read from the activity's items list.
 */
package com.tools.icd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.KeyValuePair;

final class ThirdItemClickListener implements AdapterView.OnItemClickListener {
	final ICDThirdActivity activity;

	ThirdItemClickListener(ICDThirdActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// id equals the index in items for adapter rows; a non-adapter row such as a header
		// reports -1 and is skipped.
		if (id >= 0) {
			String code = ((KeyValuePair)this.activity.items.get((int)id)).getKey();
			String name = ((KeyValuePair)this.activity.items.get((int)id)).getValue();
			Intent intent = new Intent(this.activity, ICDFourthActivity.class);
			intent.putExtra("icdcode", code);
			intent.putExtra("icdname", name);
			this.activity.startActivity(intent);
		}
	}
}
