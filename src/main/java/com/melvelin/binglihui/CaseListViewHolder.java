/*
 * Caches a row's two TextViews so CaseListAdapter need not look them up again on reuse.
 */
package com.melvelin.binglihui;

import android.widget.TextView;

public final class CaseListViewHolder {

	public TextView label;
	public TextView badge;
	
	final CaseListAdapter adapter;

	public CaseListViewHolder(CaseListAdapter adapter) {
		this.adapter = adapter;
	}

}
