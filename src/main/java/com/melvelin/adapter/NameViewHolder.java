/*
 * Caches a name row's TextView in its tag for NameListAdapter.getView.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class NameViewHolder {
	public TextView nameView;
	final NameListAdapter adapter;

	public NameViewHolder(NameListAdapter adapter) {
		this.adapter = adapter;
	}
}
