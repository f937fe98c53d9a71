/*
 * Keeps the adapter's shared selection lists in step with one row's checkbox: each click reads
 * that row's map from the adapter's items at the stored position and either adds or removes its
 * "Id" and "Name" values.
 */
package com.melvelin.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

final class CheckBoxClickListener implements View.OnClickListener {
	final CheckBoxListAdapter adapter;
	private int position;

	public CheckBoxClickListener(CheckBoxListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		Log.e("aaaa",String.valueOf(this.position));
		if (((CheckBox)view).isChecked()) {
			adapter.checkedIds.add(((Map)adapter.items.get(this.position)).get("Id"));
			adapter.checkedNames.add(((Map)adapter.items.get(this.position)).get("Name"));
		} else {
			// List.remove(Object) drops only the first equal entry, so a value that appears twice
			// in the list keeps one copy.
			adapter.checkedIds.remove(((Map)adapter.items.get(this.position)).get("Id"));
			adapter.checkedNames.remove(((Map)adapter.items.get(this.position)).get("Name"));
		}


	}
}
