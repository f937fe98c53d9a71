package com.tools.icd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.KeyValuePair;

/**
 * Opens the third ICD level for a tapped row of the second screen, passing the row's key and value
 * as "icdcode" and "icdname".
 */
final class SecondItemClickListener implements AdapterView.OnItemClickListener {
	final ICDSecondActivity activity;

	SecondItemClickListener(ICDSecondActivity activity2) {
		this.activity = activity2;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
		// A negative id means the tap was not on a data row, so nothing starts.
		if (j >= 0) {
			String str = ((KeyValuePair)this.activity.infoItems.get((int)j)).getKey();
			String str2 = ((KeyValuePair)this.activity.infoItems.get((int)j)).getValue();
			Intent intent = new Intent(this.activity, ICDThirdActivity.class);
			intent.putExtra("icdcode", str);
			intent.putExtra("icdname", str2);
			this.activity.startActivity(intent);
		}
	}
}
