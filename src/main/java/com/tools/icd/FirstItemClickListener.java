/*
 * Opens the second-level screen for a tapped first-level row. It reads the row's code and name
 * from the activity's items list and passes them as intent extras.
 */
package com.tools.icd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.KeyValuePair;

/**
 * 列表项单击监听
 * 
 * 
 */
final class FirstItemClickListener implements AdapterView.OnItemClickListener {
	final ICDFirstActivity activity;

	FirstItemClickListener(ICDFirstActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The row id, not the position, indexes items. A negative id starts nothing.
		if (id >= 0) {
			String code = ((KeyValuePair) activity.items.get((int) id)).getKey();
			String name = ((KeyValuePair) activity.items.get((int) id)).getValue();
			// ICDSecondActivity reads these two extras back as its icdCode and title.
			Intent intent = new Intent(activity, ICDSecondActivity.class);
			intent.putExtra("icdcode", code);
			intent.putExtra("icdname", name);
			activity.startActivity(intent);
		}
	}
}
