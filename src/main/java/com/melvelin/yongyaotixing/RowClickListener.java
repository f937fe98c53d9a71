/*
 * Makes a tap anywhere on a list row act like a tap on that row's view button, reusing that
 * button's listener.
 */
package com.melvelin.yongyaotixing;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
	final DrugRemindAdapter adapter;
	final ViewHolder holder;

	RowClickListener(DrugRemindAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.viewButton.performClick();
	}
}
