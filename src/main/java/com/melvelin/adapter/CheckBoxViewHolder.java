/*
 * Caches one row's CheckBox in the view's tag so CheckBoxListAdapter.getView skips findViewById
 * when a row is reused.
 */
package com.melvelin.adapter;

import android.widget.CheckBox;

public final class CheckBoxViewHolder {
	public CheckBox checkBox;
	final CheckBoxListAdapter adapter;

	public CheckBoxViewHolder(CheckBoxListAdapter adapter) {
		this.adapter = adapter;
	}
}
