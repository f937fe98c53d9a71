/*
 * Opens ICDThirdActivity for a tapped row of ICDSecondActivity. It passes that row's key as
 * "icdcode" and its value as "icdname", both read from the activity's infoItems.
 */
package com.tools.icd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.KeyValuePair;

final class SecondItemClickListener implements AdapterView.OnItemClickListener {
	final ICDSecondActivity activity;

	SecondItemClickListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter id is the item index. Rows outside the adapter, such as a header, report -1
		// and are ignored; indexing by id also avoids header offsets in position.
		if (id >= 0) {
			String code = ((KeyValuePair)this.activity.infoItems.get((int)id)).getKey();
			String name = ((KeyValuePair)this.activity.infoItems.get((int)id)).getValue();
			Intent intent = new Intent(this.activity, ICDThirdActivity.class);
			intent.putExtra("icdcode", code);
			intent.putExtra("icdname", name);
			this.activity.startActivity(intent);
		}
	}
}
